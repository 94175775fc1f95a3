/*
 * Request root element for the Celsius-to-Fahrenheit call. TempConvertSoapImpl registers this
 * class and adds an instance to the body of a new SoapEnvelope before sending it.
 */
package org.tempuri;

import fr.norvavel.asoape.xml.binding.annotation.XmlElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlRootElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlType;

@XmlRootElement(name = "CelsiusToFahrenheit", namespace = "http://tempuri.org/")
@XmlType(propOrder = {"Celsius"})
public class CelsiusToFahrenheit {

    // Held as a String, not a number, so no parsing or range check happens before sending.
    @XmlElement(name = "Celsius", targetType = String.class, cardinality = XmlElement.Cardinality.ONE)
    private String Celsius;

    public void setCelsius(String Celsius) {
        this.Celsius = Celsius;
    }

    public String getCelsius() {
        return this.Celsius;
    }
}
