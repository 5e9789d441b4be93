// Replaces ksoap2-android's SoapPrimitive, which no registry here serves.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String text;

    public SoapPrimitive(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
