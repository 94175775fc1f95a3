/*
 * Response root element for Fahrenheit-to-Celsius. TempConvertSoapImpl casts the first reply body
 * entry to this class, so a reply whose first entry is another type ends in a ClassCastException,
 * which the asynchronous variant passes to onFailure.
 */
package org.tempuri;

import fr.norvavel.asoape.xml.binding.annotation.XmlElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlRootElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlType;

@XmlRootElement(name = "FahrenheitToCelsiusResponse", namespace = "http://tempuri.org/")
@XmlType(propOrder = {"FahrenheitToCelsiusResult"})
public class FahrenheitToCelsiusResponse {

    // The converted value stays a String, so any numeric parsing is left to the caller.
    @XmlElement(name = "FahrenheitToCelsiusResult", targetType = String.class, cardinality = XmlElement.Cardinality.ONE)
    private String FahrenheitToCelsiusResult;

    public void setFahrenheitToCelsiusResult(String FahrenheitToCelsiusResult) {
        this.FahrenheitToCelsiusResult = FahrenheitToCelsiusResult;
    }

    public String getFahrenheitToCelsiusResult() {
        return this.FahrenheitToCelsiusResult;
    }
}
