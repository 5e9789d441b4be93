/*
 * Runs the login screen: stored preferences are loaded into the shared Globals singleton, and the
 * screen either logs in at once, when the remember flag was stored, or waits for the button and
 * checks the fields first. callLogin copies the form into Globals, clears the last reply and
 * error, sets the SOAP method name and starts AsyncCallWS. Its background step calls
 * WebServices.get_Login, which writes its result back into Globals. On the UI thread a non-empty
 * reply is parsed into user fields, optionally saved, and opens MactyPrincipal, while an empty one
 * shows an error. findViewsByIds must run before load, because load reads the preferences handle
 * it sets.
 */
package com.ralviria.alertasquema;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralviria.alertasquema.Model.Functions;
import com.ralviria.alertasquema.Model.Globals;
import com.ralviria.alertasquema.Model.WebServices;
import com.ralviria.alertasquema.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MactyLogin extends AppCompatActivity {
    Globals vars = Globals.getInstance();
    Functions util = new Functions();
    WebServices ws = new WebServices();
    Intent intent;

    /**
     * Name of the private preferences file that save writes and load reads; the same text is also
     * used as the SOAP method name in callLogin.
     */
    static final String MyPreferences = "LogIn_Campo";
    SharedPreferences sharedPreferences;

    EditText txtUsuarioLogin,txtContraseniaLogin;
    Button btnIngresarLogin;
    TextView lblErrorLogin, lblVersion;
    CheckBox chkRecordarLogin;
    TextInputLayout txtilUsuarioLogin, txtilContraseniaLogin;

    /**
     * True means a successful login writes the profile back to preferences. load sets it false
     * when a user code was already stored, and a button press sets it true again, so only an
     * automatic login at startup skips rewriting the stored values.
     */
    private boolean Save = true;

    /**
     * Kept so onDestroy can cancel a login still in flight.
     */
    AsyncCallWS taskLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.macty_login);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setTitle("Login Alerta de Quemas");
        findViewsByIds();
        load();

        // When the last saved login asked to be remembered, the fields are refilled from what load
        // put into Globals and login starts without a click. The checkbox is restored as well, so
        // callLogin copies true back into Globals.
        if(vars.getRecordar()) {
            txtUsuarioLogin.setText(vars.getCodigoUsuario());
            txtContraseniaLogin.setText(vars.getContrasenia());
            chkRecordarLogin.setChecked(vars.getRecordar());

            callLogin();
        }

        btnIngresarLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(validarCampos()) {
                    Save = true;
                    callLogin();
                }

            }
        });
        lblVersion.setText(util.getVersion(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the background step, and AsyncTask then skips onPostExecute, so
        // a destroyed activity never tries to open the next screen.
        if(taskLogin!= null) {
            taskLogin.cancel(true);
        }
    }

    /**
     * Returns true only when both fields have text. The user field is checked first, so when both
     * are empty only the user error is shown.
     */
    private boolean validarCampos(){
        Boolean res = false;
        if (txtUsuarioLogin.getText().length()==0 || txtUsuarioLogin.getText().toString()=="")
            txtilUsuarioLogin.setError("Usuario No Ingresado");
        else{
            if(txtContraseniaLogin.getText().length()==0 || txtContraseniaLogin.getText().toString()=="")
                txtilContraseniaLogin.setError("Contraseña No Ingresada");
             else{
                res = true;
            }
        }
        return res;
    }

    /**
     * The reply and the error are cleared before the task starts because onPostExecute treats any
     * non-empty reply as success, so a reply left from an earlier call would count as a new login.
     */
    private void callLogin(){

        vars.setCodigoUsuario(txtUsuarioLogin.getText().toString());
        vars.setContrasenia(txtContraseniaLogin.getText().toString());
        // The token is stored in Globals here because the background step reads it from there
        // rather than taking parameters.
        vars.SetToken(util.GetToken());
        vars.setRecordar(chkRecordarLogin.isChecked());

        vars.setRespuesta("");
        vars.setErrorMensaje("");
        lblErrorLogin.setText("");
        vars.setMethodName("LogIn_Campo");

        taskLogin = new AsyncCallWS();
        taskLogin.execute();
    }

    /**
     * Almacena la referencia a los elementos del layout
     * */
    private void findViewsByIds() {

        txtUsuarioLogin = (EditText) findViewById(R.id.txtUsuarioLogin);
        txtContraseniaLogin = (EditText) findViewById(R.id.txtContraseniaLogin);
        btnIngresarLogin = (Button) findViewById(R.id.btnIngresarLogin);
        lblErrorLogin = (TextView) findViewById(R.id.lblErrorLogin);
        chkRecordarLogin = (CheckBox) findViewById(R.id.chkRecordarLogin);

        sharedPreferences = getSharedPreferences(MyPreferences, Context.MODE_PRIVATE);
        lblVersion = (TextView) findViewById(R.id.lblVersion);
        txtilUsuarioLogin = (TextInputLayout) findViewById(R.id.txtilUsuarioLogin);
        txtilContraseniaLogin= (TextInputLayout) findViewById(R.id.txtilContraseniaLogin);
    }


    /**
     * Parses the reply as a JSON array and reads three fields from its first object. A malformed
     * reply, an empty array or a missing key throws JSONException, which is only logged: the user
     * fields keep their previous values and login still goes on.
     */
    public void getUsuario() {
        try {
            jsonArray = new JSONArray(vars.getRespuesta());
            jsonObject = jsonArray.getJSONObject(0);
            vars.setUsuario(jsonObject.getString("Usuario"));
            vars.setNombreUsuario(jsonObject.getString("Nombre"));
            vars.setDescripcionUsuario(jsonObject.getString("Descripcion"));
        }catch (JSONException ev){
            Log.e(ev.getMessage(), "getUsuario");
        }
    }

    /**
     * Scratch holders used only by getUsuario.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;

    /**
     * Takes no parameters and returns nothing; credentials come from Globals and the outcome is
     * read back from Globals in onPostExecute.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // The last argument makes the dialog cancelable, so the user can dismiss it, but that
            // does not stop the task.
            pDialog = ProgressDialog.show(MactyLogin.this,"Ingresando","Espere...",true,true);
        }
        @Override
        protected Void doInBackground(String... v) {
            Log.i(vars.getTAG(),"doInBackGround");
            try {
                // get_Login catches its own communication errors, so this catch only sees failures
                // outside that inner block; either way the result is judged from Globals.
                ws.get_Login(vars.getCodigoUsuario(), vars.getContrasenia(), vars.GetToken());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(vars.getTAG(), "doInBackground", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void resul) {
            if (pDialog.isShowing())
                pDialog.dismiss();
                // Success is decided only by a non-empty reply. Otherwise an error set by the
                // service layer is shown, such as the communication message, and if none was set
                // the generic wrong-credentials text is shown.
                if(!vars.getRespuesta().isEmpty()) {
                    lblErrorLogin.setText("");

                    getUsuario();

                    if (Save)
                        save();
                    callPrincipal();
                }else
                    lblErrorLogin.setText(vars.getErrorMensaje().isEmpty() ? "Usuario/Contraseña Incorrectos" : vars.getErrorMensaje());
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i(vars.getTAG(),"onProgressUpdate");
        }

    }


    /**
     * finish removes the login screen, so pressing back from the main screen does not return here.
     */
    private void callPrincipal(){
        intent = new Intent().setClass(this, MactyPrincipal.class);
        startActivity(intent);
        finish();
    }

    /**
     * Writes the profile to preferences; commit writes synchronously on the UI thread, and any
     * exception is only logged.
     */
    private void save(){

        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString("codigousuario",vars.getCodigoUsuario());
            // The password is kept only when remember is on; with the box unchecked an empty
            // string is stored, so the next start finds recordar false and an empty password.
            editor.putString("contrasenia",vars.getRecordar() ? vars.getContrasenia() : "");
            editor.putString("usuario",vars.getUsuario());
            editor.putString("nombreusuario",vars.getNombreUsuario());
            editor.putString("descripcionusuario",vars.getDescripcionUsuario());

            editor.putBoolean("recordar", vars.getRecordar());
            editor.commit();

        }catch(Exception e){
            Log.e("Error al grabar ", e.getMessage());
        }

    }

    /**
     * Missing keys fall back to empty strings and false, so on a first run Globals holds empty
     * values and no automatic login happens.
     */
    private void load(){
        try {

            vars.setCodigoUsuario(sharedPreferences.getString("codigousuario",""));
            vars.setContrasenia(sharedPreferences.getString("contrasenia",""));
            vars.setUsuario(sharedPreferences.getString("usuario",""));
            vars.setNombreUsuario(sharedPreferences.getString("nombreusuario",""));
            vars.setDescripcionUsuario(sharedPreferences.getString("descripcionusuario",""));
            vars.setRecordar(sharedPreferences.getBoolean("recordar",false));

            // Any stored user code, remembered or not, marks the profile as already saved.
            if (!vars.getCodigoUsuario().isEmpty()){
                this.Save = false;
            }
        }catch(Exception e){
            Log.e("Error al cargar",e.getMessage());
        }
    }


}
