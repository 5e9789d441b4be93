/*
 * Main screen opened after login: it locks portrait orientation and takes its title from the user
 * name in Globals, so that name must be set before it starts.
 */
package com.ralviria.alertasquema;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralviria.alertasquema.Model.Globals;

public class MactyPrincipal extends AppCompatActivity {
    Globals vars = Globals.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle(vars.getNombreUsuario());
    }
}
