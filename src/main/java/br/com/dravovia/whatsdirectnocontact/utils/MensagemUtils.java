package br.com.dravovia.whatsdirectnocontact.utils;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

public class MensagemUtils {

    /**
     * Exibe uma mensagem na tela.
     *
     * @param context Contexto;
     * @param msg     Mensagem que deseja exibir;
     */
    public static void mostrarMensagem(Context context, String msg) {
        // Uses the short duration. For a longer notice with a close button, see mostrarSnackbar.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a long Snackbar on constraintLayout. Its X action dismisses the finalSnackbar
     * argument, and context is not read.
     */
    public static void mostrarSnackbar(Context context, final Snackbar finalSnackbar, String msg, ConstraintLayout constraintLayout) {
        Snackbar snackbar = Snackbar.make(constraintLayout, msg, Snackbar.LENGTH_LONG)
                .setAction("X", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalSnackbar.dismiss();
                    }
                });
        snackbar.show();
    }
}
