// Replaces ksoap2-android's SoapSerializationEnvelope, which no registry here serves: writes a SOAP 1.1 request and reads its reply.
package org.ksoap2.serialization;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    private SoapObject bodyOut;
    private Object response;

    /**
     * The version argument is ignored here and a SOAP 1.1 envelope is always written, unlike
     * ksoap2, which uses it to pick the envelope namespace.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject bodyOut) {
        this.bodyOut = bodyOut;
    }

    public Object getResponse() {
        return response;
    }

    public String toXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>");
        String method = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        xml.append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(bodyOut.namespace)).append("\">");
        for (PropertyInfo property : bodyOut.properties) {
            String value = property.value == null ? "" : escape(property.value.toString());
            xml.append('<').append(property.name).append('>').append(value).append("</").append(property.name).append('>');
        }
        return xml.append("</").append(method).append("></soap:Body></soap:Envelope>").toString();
    }

    public void parse(InputStream in) throws IOException {
        response = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(in, null);
            while (parser.next() != XmlPullParser.START_TAG || !"Body".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    throw new IOException("Respuesta SOAP sin Body");
                }
            }
            if (parser.nextTag() != XmlPullParser.START_TAG) {
                return;
            }
            if ("Fault".equals(parser.getName())) {
                String fault = "SOAP Fault";
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.getEventType() == XmlPullParser.START_TAG && "faultstring".equals(parser.getName())) {
                        fault = parser.nextText();
                    }
                }
                throw new IOException(fault);
            }
            if (parser.nextTag() == XmlPullParser.START_TAG) {
                // Only the first result's text is kept, as a SoapPrimitive; ksoap2 can also yield
                // a SoapObject for structured results.
                response = new SoapPrimitive(parser.nextText());
            }
        } catch (XmlPullParserException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
