/*
 * Checks that set_AlertaDeQuema reports through Globals: a running WsCampo's reply lands in
 * getRespuesta, and after the server stops the same call leaves an error message.
 */
package com.ralviria.alertasquema.Model;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wscampo.WsCampo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {

    @Test
    public void enviaAlertaDeQuema() throws Exception {
        Globals vars = Globals.getInstance();
        WebServices ws = new WebServices();
        HttpServer server = WsCampo.start(0);
        System.setProperty("ws.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/wsCampo.asmx");

        vars.setMethodName("AlertaDeQuema");
        // Clearing the shared error first makes the empty-error check prove this call set none.
        vars.setErrorMensaje("");
        ws.set_AlertaDeQuema("mlopez", "finca#7", "14.6349", "-90.5069", "R12", "Finca El Carmen", "Lote 4", "token");
        // Each start() builds a new WsCampo whose counter begins at 0, so the first alert returns
        // 1.
        assertEquals("1", vars.getRespuesta());
        assertEquals("", vars.getErrorMensaje());

        server.stop(0);
        ws.set_AlertaDeQuema("mlopez", "finca#7", "14.6349", "-90.5069", "R12", "Finca El Carmen", "Lote 4", "token");
        assertTrue(vars.getErrorMensaje().length() > 0);
    }
}
