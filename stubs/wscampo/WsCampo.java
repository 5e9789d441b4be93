// Stands in for the company's wsCampo.asmx SOAP service: LogIn_Campo and AlertaDeQuema against the users in usuarios.txt.
package wscampo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

public class WsCampo {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    final AtomicInteger alertas = new AtomicInteger();

    public static void main(String[] args) throws Exception {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("wsCampo en http://127.0.0.1:" + server.getAddress().getPort() + "/ws/wsCampo.asmx");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ws/wsCampo.asmx", new WsCampo()::handle);
        server.start();
        return server;
    }

    void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(exchange.getRequestBody());
            Element method = firstElement(doc.getElementsByTagNameNS(ENV, "Body").item(0));
            Map<String, String> params = new HashMap<>();
            for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
            String[] usuario = usuario(params.get("Usuario"), params.get("Identificacion"));
            String result;
            if ("LogIn_Campo".equals(method.getLocalName())) {
                result = usuario == null ? "" : "[{\"Usuario\":\"" + json(usuario[0]) + "\",\"Nombre\":\"" + json(usuario[2]) + "\",\"Descripcion\":\"" + json(usuario[3]) + "\"}]";
            } else if ("AlertaDeQuema".equals(method.getLocalName())) {
                result = "";
                if (usuario != null) {
                    result = String.valueOf(alertas.incrementAndGet());
                    System.out.println("Alerta " + result + ": Usuario=" + usuario[0] + " Latitud=" + params.get("Latitud") + " Longitud=" + params.get("Longitud")
                            + " IdRadar=" + params.get("IdRadar") + " Finca=" + params.get("Finca") + " Lote=" + params.get("Lote"));
                }
            } else {
                throw new IllegalArgumentException("Método desconocido: " + method.getLocalName());
            }
            String name = method.getLocalName();
            body = "<" + name + "Response xmlns=\"" + xml(method.getNamespaceURI()) + "\"><" + name + "Result>" + xml(result) + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + xml(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("Body sin método");
    }

    static String[] usuario(String codigo, String identificacion) throws Exception {
        for (String line : Files.readAllLines(Paths.get("stubs/wscampo/usuarios.txt"), StandardCharsets.UTF_8)) {
            String[] campos = line.split(";");
            if (campos.length == 4 && campos[0].equals(codigo) && md5(campos[1]).equals(identificacion)) {
                return campos;
            }
        }
        return null;
    }

    static String md5(String texto) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(texto.getBytes(StandardCharsets.UTF_8))));
    }

    static String json(String texto) {
        return texto.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static String xml(String texto) {
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
