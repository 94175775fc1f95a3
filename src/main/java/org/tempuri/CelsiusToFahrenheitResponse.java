/*
 * Response root element for Celsius-to-Fahrenheit. TempConvertSoapImpl casts the first reply body
 * entry to this class, so a reply whose first entry is another type ends in a ClassCastException,
 * which the asynchronous variant passes to onFailure.
 */
package org.tempuri;

import fr.norvavel.asoape.xml.binding.annotation.XmlElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlRootElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlType;

@XmlRootElement(name = "CelsiusToFahrenheitResponse", namespace = "http://tempuri.org/")
@XmlType(propOrder = {"CelsiusToFahrenheitResult"})
public class CelsiusToFahrenheitResponse {

    // The converted value stays a String, so any numeric parsing is left to the caller.
    @XmlElement(name = "CelsiusToFahrenheitResult", targetType = String.class, cardinality = XmlElement.Cardinality.ONE)
    private String CelsiusToFahrenheitResult;

    public void setCelsiusToFahrenheitResult(String CelsiusToFahrenheitResult) {
        this.CelsiusToFahrenheitResult = CelsiusToFahrenheitResult;
    }

    public String getCelsiusToFahrenheitResult() {
        return this.CelsiusToFahrenheitResult;
    }
}
