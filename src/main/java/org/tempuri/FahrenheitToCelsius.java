/*
 * Request root element for the Fahrenheit-to-Celsius call. TempConvertSoapImpl registers this
 * class and adds an instance to the body of a new SoapEnvelope before sending it.
 */
package org.tempuri;

import fr.norvavel.asoape.xml.binding.annotation.XmlElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlRootElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlType;

@XmlRootElement(name = "FahrenheitToCelsius", namespace = "http://tempuri.org/")
@XmlType(propOrder = {"Fahrenheit"})
public class FahrenheitToCelsius {

    // Held as a String, not a number, so no parsing or range check happens before sending.
    @XmlElement(name = "Fahrenheit", targetType = String.class, cardinality = XmlElement.Cardinality.ONE)
    private String Fahrenheit;

    public void setFahrenheit(String Fahrenheit) {
        this.Fahrenheit = Fahrenheit;
    }

    public String getFahrenheit() {
        return this.Fahrenheit;
    }
}
