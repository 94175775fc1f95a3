/*
 * One phone of a contact. BindingContext writes the annotated superclass's properties first, so
 * kind comes before number.
 */
package fr.norvavel.asoape.sample;

import fr.norvavel.asoape.xml.binding.annotation.XmlElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlType;

/**
 * Written as kind, then number.
 */
@XmlType(propOrder = {"number"})
public class ContactPhoneType extends ContactInfoType {
  
  // Cardinality ONE: a null number fails marshalling, and a phone read without a number fails with
  // "Missing element: number".
  @XmlElement(name = "number", targetType = String.class, cardinality = XmlElement.Cardinality.ONE)
  private String number;
  
  public void setNumber(String number) {
    this.number = number;
  }
  
  public String getNumber() {
    return this.number;
  }
}
