/*
 * Sends SOAP 1.1 requests to the endpoint taken from Globals, using the method name stored there
 * both as the request element and, after the SOAP_METHOD prefix, as the SOAP action. Neither
 * method returns its result: the reply text goes into Globals.Respuesta, and a failure writes a
 * message into Globals.ErrorMensaje instead. Callers must set the method name and clear both
 * values before calling, and must call from a background thread, because the transport call blocks
 * on the network. The password is passed through util.md5 and sent under the name Identificacion.
 */
package com.ralviria.alertasquema.Model;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServices {
    Globals vars = Globals.getInstance();
    Functions util = new Functions();

    /**
     * On failure only the fixed communication message is set; Respuesta is left as the caller
     * cleared it, which is how the login screen tells failure apart.
     */
    public void get_Login(String xCodigoUsuario, String xContrasenia, String xToken) throws Exception{

        SoapObject request = new SoapObject(vars.getNameSpace(), vars.getMethodName());
        PropertyInfo PIUsr = new PropertyInfo();
        PropertyInfo PIPwd = new PropertyInfo();
        PropertyInfo PIToke = new PropertyInfo();

        PIUsr.setName("Usuario");
        PIPwd.setName("Identificacion");
        PIToke.setName("Token");

        PIUsr.setValue(xCodigoUsuario);
        PIPwd.setValue(util.md5(xContrasenia));
        PIToke.setValue(xToken);

        PIUsr.setType(String.class);
        PIPwd.setType(String.class);
        PIToke.setType(String.class);

        request.addProperty(PIUsr);
        request.addProperty(PIPwd);
        request.addProperty(PIToke);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Makes ksoap2 write the request in the form that .NET ASMX services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(vars.getWsIntranet());

        try {
            androidHttpTransport.call(vars.getSOAP_METHOD() + vars.getMethodName(), envelope);
            // The reply is expected to be a simple value; any other response type fails the cast,
            // and that exception is caught below like a transport error.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            vars.setRespuesta(response.toString());
        } catch (Exception e) {
            e.printStackTrace();
            vars.setErrorMensaje("Error de comunicación con el servidor");
            Log.d(vars.getTAG(), "Login", e);
        }
    }

    /**
     * Follows the same pattern as get_Login with eight fields, but on failure it stores the
     * exception's own message rather than a fixed text.
     */
    public void set_AlertaDeQuema(String xCodigoUsuario, String xContrasenia, String xLat, String xLong, String xIdRadar, String xFinca, String xLote, String xToken) throws Exception{

        SoapObject request = new SoapObject(vars.getNameSpace(), vars.getMethodName());

        PropertyInfo PIUsr = new PropertyInfo();
        PropertyInfo PIPwd = new PropertyInfo();
        PropertyInfo PILat = new PropertyInfo();
        PropertyInfo PILon = new PropertyInfo();
        PropertyInfo PIIdRad = new PropertyInfo();
        PropertyInfo PIFin = new PropertyInfo();
        PropertyInfo PILot = new PropertyInfo();
        PropertyInfo PIToke = new PropertyInfo();

        PIUsr.setName("Usuario");
        PIPwd.setName("Identificacion");
        PILat.setName("Latitud");
        PILon.setName("Longitud");
        PIIdRad.setName("IdRadar");
        PIFin.setName("Finca");
        PILot.setName("Lote");
        PIToke.setName("Token");

        PIUsr.setValue(xCodigoUsuario);
        PIPwd.setValue(util.md5(xContrasenia));
        PILat.setValue(xLat);
        PILon.setValue(xLong);
        PIIdRad.setValue(xIdRadar);
        PIFin.setValue(xFinca);
        PILot.setValue(xLote);
        PIToke.setValue(xToken);

        PIUsr.setType(String.class);
        PIPwd.setType(String.class);
        PILat.setType(String.class);
        PILon.setType(String.class);
        PIIdRad.setType(String.class);
        PIFin.setType(String.class);
        PILot.setType(String.class);
        PIToke.setType(String.class);


        // The order of addProperty calls sets the order of the elements in the request body.
        request.addProperty(PIUsr);
        request.addProperty(PIPwd);
        request.addProperty(PILat);
        request.addProperty(PILon);
        request.addProperty(PIIdRad);
        request.addProperty(PIFin);
        request.addProperty(PILot);
        request.addProperty(PIToke);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(vars.getWsIntranet());

        try {
            androidHttpTransport.call(vars.getSOAP_METHOD() + vars.getMethodName(), envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            vars.setRespuesta(response.toString());
        } catch (Exception e) {
            e.printStackTrace();
            vars.setErrorMensaje(e.getMessage());
            Log.d(vars.getTAG(), "Alerta de Quema", e);
        }
    }

}
