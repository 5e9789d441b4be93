/*
 * Holds, as a single process-wide instance, both fixed settings (service endpoints, SOAP namespace
 * and action prefix, map route URL, update file and package name) and the mutable session values
 * that screens and WebServices exchange. A caller sets the inputs of a call, such as the method
 * name, credentials and token, and afterwards reads Respuesta and ErrorMensaje from here rather
 * than from return values. Values are simply overwritten by whoever writes last. The login task
 * writes the reply on a background thread and the UI thread reads it afterwards, and only
 * getInstance is synchronized; no field access is.
 */
package com.ralviria.alertasquema.Model;

public class Globals {

    private String NAMESPACE = "http://203.0.113.10/ws";
    private String WSURL = "https://203.0.113.10/ws/wsCampo.asmx";
    private String SOAP_METHOD = "http://203.0.113.10/ws/";
    /**
     * Used as both the SOAP request element name and the suffix of the SOAP action, so it must be
     * set before each WebServices call.
     */
    private String METHOD_NAME = "";

    private String TAG = "Bruno";
    private String Token = "";
    /**
     * An empty string means no reply has arrived, which the login screen treats as failure.
     */
    private String Respuesta = "";
    private String ErrorMensaje = "";
    private String Latitud = "";
    private String Longitud = "";
    private String TituloCoordenadas = "";
    private String DetalleCoordenadas = "";
    private String TokenAPI = "";
    private String MAPURL = "https://maps.googleapis.com/maps/api/directions/json?";

    private String INFO_FILE =  "https://updates.example/version.txt";
    private String NameApli = "FincasMovil.apk";

    /**
     * Display defaults kept until route data sets them.
     */
    private String Distancia = "0 km";
    private String Tiempo = "0 min";


    private String CodigoUsuario = "", Contrasenia ="" ,usuario = "", NombreUsuario="", DescripcionUsuario ="", CorreoUsuario = "";
    private boolean Recordar = false;
    private String IdAviso = "", NumeroDeEmpleado = "";
    private String Tipo = "", Id = "", ObservacionesFalsaAlarma = "";
    private String Version = "", VersionServidor = "";


    /**
     * Private so that instances can only be obtained through getInstance.
     */
    private Globals(){
    }

    private static Globals instance;

    /**
     * Created lazily on first use; synchronized so that two threads arriving together cannot each
     * build a separate instance.
     */
    public static synchronized Globals getInstance(){
        if(instance ==null){
            instance = new Globals();
        }
        return instance;
    }


    public void setRespuesta(String xRespuesta) {
        this.Respuesta = xRespuesta;
    }

    public String getRespuesta() {
        return Respuesta;
    }

    public String getSOAP_METHOD(){return  this.SOAP_METHOD;}

    public String getNameSpace(){ return  this.NAMESPACE;}

    public void setMethodName(String xMethodName){this.METHOD_NAME = xMethodName;}

    public String getMethodName(){return this.METHOD_NAME;}

    /**
     * Returns the ws.url system property when it is set, otherwise the built-in endpoint.
     */
    public String getWsIntranet(){return System.getProperty("ws.url", this.WSURL);}

    public String getTAG() {return this.TAG;}

    public void SetToken(String xToken){this.Token = xToken;}

    public String GetToken(){return  this.Token;}

    public String getINFO_FILE() {
        return INFO_FILE;
    }

    public String getNameApli() {
        return NameApli;
    }

    public void setErrorMensaje(String xErrorMensaje) {this.ErrorMensaje = xErrorMensaje;}

    public String getErrorMensaje() { return ErrorMensaje; }

    public void setCodigoUsuario(String xCodigoUsuario){this.CodigoUsuario = xCodigoUsuario;}

    public String getCodigoUsuario(){return this.CodigoUsuario;}

    public void setContrasenia(String xContrasenia){this.Contrasenia = xContrasenia;}

    public String getContrasenia(){return this.Contrasenia;}

    public void setUsuario(String xUsuario){this.usuario = xUsuario;}

    public String getUsuario(){return this.usuario;}

    public void setNombreUsuario(String xNombreUsuario){this.NombreUsuario = xNombreUsuario;}

    public String getNombreUsuario(){return this.NombreUsuario;}

    public void setDescripcionUsuario(String xDescripcionUsuario){this.DescripcionUsuario = xDescripcionUsuario;}

    public String getDescripcionUsuario(){return this.DescripcionUsuario;}

    public void setCorreoUsuario(String xCorreoUsuario){this.CorreoUsuario = xCorreoUsuario;}

    public String getCorreoUsuario(){return this.CorreoUsuario;}

    /**
     * Takes a Boolean that is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setRecordar(Boolean xRecordar){this.Recordar = xRecordar;}

    public Boolean getRecordar(){return this.Recordar;}

    public void setLatitud(String xLatitud){this.Latitud = xLatitud;}

    public String getLatitud(){return this.Latitud; }

    public void setLongitud(String xLongitud){this.Longitud = xLongitud;}

    public String getLongitud(){return this.Longitud; }

    public void setTituloCoordenadas(String xTituloCoordenadas){this.TituloCoordenadas= xTituloCoordenadas;}

    public String getTituloCoordenadas(){return this.TituloCoordenadas; }

    public void setDetalleCoordenadas(String xDetalleCoordenadas){this.DetalleCoordenadas= xDetalleCoordenadas;}

    public String getDetalleCoordenadas(){return  this.DetalleCoordenadas;}

    public void setTokenAPI(String xTokenAPI){this.TokenAPI = xTokenAPI;}

    public String getTokenAPI(){return this.TokenAPI;}

    /**
     * Appends both values unchanged: origin "1,2" and destination "3,4" give the base URL followed
     * by origin=1,2&destination=3,4.
     */
    public String getMAPURL(String xOrigen, String xDestino){return  this.MAPURL + "origin=" + xOrigen + "&destination=" + xDestino;}

    public void setDistancia(String xDistancia){this.Distancia = xDistancia;}

    public String getDistancia(){return this.Distancia;}

    public void setTiempo(String xTiempo){this.Tiempo = xTiempo;}

    public String getTiempo(){return this.Tiempo;}

    public void setIdAviso(String xIdAviso){this.IdAviso = xIdAviso;}

    public String getIdAviso(){return this.IdAviso;}

    public void setObservacionesFalsaAlarma(String xObservaciones){this.ObservacionesFalsaAlarma = xObservaciones;}

    public String getObservacionesFalsaAlarma(){return this.ObservacionesFalsaAlarma;}

    public void setNumeroDeEmpleado(String xNumeroDeEmpleado){this.NumeroDeEmpleado = xNumeroDeEmpleado;}

    public String getNumeroDeEmpleado(){return this.NumeroDeEmpleado;}

    public void setTipoDetalle(String xTipo){this.Tipo = xTipo;}

    public String getTipoDetalle(){return this.Tipo;}

    public void setIdDetalle(String xId){this.Id = xId;}

    public String getIdDetalle(){return this.Id;}

    public void setVersion(String xVersion){this.Version = xVersion;}

    public String getVersion(){return this.Version;}

    public void setVersionServidor(String xVersionServidor){this.VersionServidor = xVersionServidor;}

    public String getVersionServidor(){return this.VersionServidor;}
}
