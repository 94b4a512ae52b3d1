package br.com.dravovia.whatsdirectnocontact.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.dravovia.whatsdirectnocontact.R;
import br.com.dravovia.whatsdirectnocontact.utils.InternetUtils;
import br.com.dravovia.whatsdirectnocontact.utils.KeyboardUtils;
import br.com.dravovia.whatsdirectnocontact.utils.MensagemUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    // Views da Interface.
    private EditText mEditText;
    private Button mButton;
    private ImageView mImageViewShake;
    private ConstraintLayout mConstraintLayout;

    // Classes.
    private Animation animation;
    private Snackbar snackbar;
    private InterstitialAd mInterstitialAd;
    private AdRequest request;

    // Variáveis de controles.
    boolean doubleBackToExitPressedOnce = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mEditText = findViewById(R.id.editText);
        mButton = findViewById(R.id.button);
        mImageViewShake = findViewById(R.id.imageView);
        mConstraintLayout = findViewById(R.id.layoutId);
        // Touching the layout outside the field hides the keyboard. The layout's token is enough
        // because it shares the field's window.
        mConstraintLayout.setOnTouchListener(KeyboardUtils.hideKeyboardOnTouch(this, mConstraintLayout));

        // ADMOB_ID
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Criando um InterstitialAd
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        Bundle extras = new Bundle();
        // This bundle goes only to the AdMob adapter and caps the content rating of the ads
        // served.
        extras.putString("max_ad_content_rating", "T");

        // Built once and reused for every later loadAd call.
        request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(false)
                .build();

        // Solicita um anúncio para o InterstitialAd. Solicitar antes que o anúncio realmente seja exibido,
        // permite tempo suficiente para o carregamento do anúncio antes da exibição.
        mInterstitialAd.loadAd(request);

        // Verifica com o evento do AdListener.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Carrega outro Anúncio;
                mInterstitialAd.loadAd(request);
                if (!InternetUtils.isNetworkAvailable(getBaseContext())) {
                    mostrarMensagem();
                } else {
                    // Valida se o EditText não esta vazio.
                    if (isEmpty()) {
                        mEditText.setError("Digite o ddd e número do telefone, e tente novamente!");
                    } else {
                        if (InternetUtils.isNetworkAvailable(getBaseContext())) {
                            openWhatsappDirectContact(mEditText.getText().toString());
                        } else {
                            mostrarMensagem();
                        }
                    }
                }
            }
        });

        // Adicionando evento OnClick ao botão.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network no ad is shown, so the chat cannot open from this click.
                if (!InternetUtils.isNetworkAvailable(getBaseContext())) {
                    mostrarMensagem();
                } else {
                    // Validando se o anúncio está carregado para exibi-lo ao clicar no botão.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        // Without a loaded ad nothing would be shown or closed, so the chat path of
                        // onAdClosed runs at once, and it requests another ad.
                        mInterstitialAd.getAdListener().onAdClosed();
                    }
                }
            }
        });

        // Adicionando evento OnClick ao ícone de vibrar.
        mImageViewShake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.shake);
                // A repeat count of 3 plays the shake 4 times in total. The animation is reloaded
                // on every tap.
                animation.setRepeatCount(3);
                mImageViewShake.setAnimation(animation);
            }
        });
    }

    /**
     * Método para exibir uma mensagem, quando o usuário não esta conectado com a internet.
     */
    private void mostrarMensagem() {
        // Kept in a field so the X action dismisses the shown instance. Each call replaces the
        // previous one.
        snackbar = Snackbar.make(mConstraintLayout, "Você não esta conectado a internet! ", Snackbar.LENGTH_LONG)
                .setAction("X", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                    }
                });
        snackbar.show();
    }

    /**
     * Método para abrir o whatsapp com o número digitado pelo usuário.
     *
     * @param ddd DDD mais telefone digitado pelo usuário;
     */
    private void openWhatsappDirectContact(String ddd) {
        // Abrir whatsapp com número que o usuário digitar.
        if (appIsInstalled("com.whatsapp")) {
            // The typed text is appended exactly as entered, with no trimming or formatting.
            Uri uri = Uri.parse("https://wa.me/" + ddd);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Pins the link to WhatsApp so it does not open in a browser. The install check above
            // keeps startActivity from finding no handler.
            intent.setPackage("com.whatsapp");
            startActivity(intent);
        } else {
            MensagemUtils.mostrarMensagem(this,
                    "Whatsapp não esta instalado no seu aparelho, instaleo e tente novamente!");
        }
    }

    /**
     * Método para verificar se o usuário digitou a o ddd mais telefone.
     *
     * @return Verdadeiro, caso o campo esteja vazio.
     */
    private Boolean isEmpty() {
        // Only an empty string counts as empty. Input of spaces alone passes.
        if (TextUtils.isEmpty(mEditText.getText().toString())) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits. The first press only sets the flag and shows a
        // hint.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, R.string.message_back_pressed, Toast.LENGTH_SHORT).show();
        // After 2000 ms the flag resets, so a later press warns again instead of exiting.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Verificando se um aplicativo esta instalado, ou não.
     *
     * @param packageName Nome do pacote do aplicativo.
     * @return Verdadeiro, caso esteja instalado.
     */
    private Boolean appIsInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        Boolean appIsInstalled;
        try {
            // Only whether the lookup succeeds matters; the returned info is discarded.
            // NameNotFoundException means the package is not installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appIsInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appIsInstalled = false;
        }
        return appIsInstalled;
    }
}
