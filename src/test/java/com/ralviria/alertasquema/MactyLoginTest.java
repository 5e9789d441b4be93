/*
 * Robolectric tests of the login screen against a local WsCampo SOAP server. Each test gets a
 * fresh server whose URL goes into the ws.url system property. It fills the form, clicks login and
 * waits for the background work. Then it checks the error messages, the started activity and the
 * LogIn_Campo preferences. WsCampo reads its users from a path relative to the working directory,
 * so these tests must run from the project root.
 */
package com.ralviria.alertasquema;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import wscampo.WsCampo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MactyLoginTest {
    HttpServer server;

    @Before
    public void iniciarServicio() throws Exception {
        // Port 0 takes any free port, which is read back from getAddress() to build the URL.
        server = WsCampo.start(0);
        System.setProperty("ws.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/wsCampo.asmx");
    }

    @After
    public void detenerServicio() {
        server.stop(0);
    }

    @Test
    public void validaUsuarioYContrasenia() {
        // setup() drives the activity through create, start and resume, so the title and version
        // label are already set.
        MactyLogin login = Robolectric.buildActivity(MactyLogin.class).setup().get();
        assertEquals("Login Alerta de Quemas", login.getTitle().toString());
        assertEquals("1.0", ((TextView) login.findViewById(R.id.lblVersion)).getText().toString());

        // With both fields empty the user error comes first; the password error shows only once a
        // user is typed.
        login.findViewById(R.id.btnIngresarLogin).performClick();
        assertEquals("Usuario No Ingresado", ((TextInputLayout) login.findViewById(R.id.txtilUsuarioLogin)).getError().toString());

        ((EditText) login.findViewById(R.id.txtUsuarioLogin)).setText("bgarcia");
        login.findViewById(R.id.btnIngresarLogin).performClick();
        assertEquals("Contraseña No Ingresada", ((TextInputLayout) login.findViewById(R.id.txtilContraseniaLogin)).getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void ingresaYRecuerdaElLogin() throws Exception {
        MactyLogin login = ingresar("bgarcia", "quema2024", true);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(MactyPrincipal.class.getName(), intent.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Starting MactyPrincipal from the captured intent checks that the full name reached
        // Globals, where that screen reads its title.
        MactyPrincipal principal = Robolectric.buildActivity(MactyPrincipal.class, intent).setup().get();
        assertEquals("Bruno García", principal.getTitle().toString());

        SharedPreferences preferencias = login.getSharedPreferences("LogIn_Campo", Context.MODE_PRIVATE);
        assertEquals("bgarcia", preferencias.getString("codigousuario", ""));
        assertEquals("bgarcia", preferencias.getString("usuario", ""));
        assertEquals("Bruno García", preferencias.getString("nombreusuario", ""));
        assertEquals("Supervisor de Campo", preferencias.getString("descripcionusuario", ""));
        assertTrue(preferencias.getBoolean("recordar", false));

        // A new login screen with saved credentials must log in on its own, so only the wait is
        // needed.
        MactyLogin recordado = Robolectric.buildActivity(MactyLogin.class).setup().get();
        esperarLogin();
        assertEquals(MactyPrincipal.class.getName(), shadowOf(recordado).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guardaElLoginDeOtroUsuarioYSoloRecuerdaLaContraseniaPedida() throws Exception {
        MactyLogin login = ingresar("mlopez", "finca#7", false);
        SharedPreferences preferencias = login.getSharedPreferences("LogIn_Campo", Context.MODE_PRIVATE);
        assertEquals("mlopez", preferencias.getString("codigousuario", ""));
        assertEquals("", preferencias.getString("contrasenia", ""));

        // preferencias still reflects this second login because both activities share the
        // LogIn_Campo file; the remembered login overwrites the code and now stores the password.
        ingresar("bgarcia", "quema2024", true);
        assertEquals("bgarcia", preferencias.getString("codigousuario", ""));
        assertEquals("quema2024", preferencias.getString("contrasenia", ""));
        assertTrue(preferencias.getBoolean("recordar", false));
    }

    @Test
    public void rechazaContraseniaIncorrecta() throws Exception {
        // WsCampo answers an unknown user and password pair with an empty result, which must
        // surface as the credentials message.
        MactyLogin login = ingresar("bgarcia", "otra", false);
        assertEquals("Usuario/Contraseña Incorrectos", ((TextView) login.findViewById(R.id.lblErrorLogin)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private MactyLogin ingresar(String usuario, String contrasenia, boolean recordar) throws Exception {
        MactyLogin login = Robolectric.buildActivity(MactyLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.txtUsuarioLogin)).setText(usuario);
        ((EditText) login.findViewById(R.id.txtContraseniaLogin)).setText(contrasenia);
        ((CheckBox) login.findViewById(R.id.chkRecordarLogin)).setChecked(recordar);
        login.findViewById(R.id.btnIngresarLogin).performClick();
        esperarLogin();
        return login;
    }

    /**
     * Tasks on AsyncTask.SERIAL_EXECUTOR run one at a time, so once this no-op finishes, a login
     * task queued earlier there has finished too; a stuck task fails the test after 10 seconds.
     */
    private void esperarLogin() throws Exception {
        FutureTask<Void> fin = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(fin);
        fin.get(10, TimeUnit.SECONDS);
        // Posted results such as onPostExecute run only when Robolectric idles the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
