/*
 * One email of a contact. BindingContext writes the properties of an annotated superclass first,
 * so kind comes before address, as BindingContextTest expects.
 */
package fr.norvavel.asoape.sample;

import fr.norvavel.asoape.xml.binding.annotation.XmlElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlType;

/**
 * Written as kind, then address.
 */
@XmlType(propOrder = {"address"})
public class ContactEmailType extends ContactInfoType {
  
  // Cardinality ONE: a null address fails marshalling, and an email read without one fails with
  // "Missing element: address".
  @XmlElement(name = "address", targetType = String.class, cardinality = XmlElement.Cardinality.ONE)
  private String address;
  
  public void setAddress(String address) {
    this.address = address;
  }
  
  public String getAddress() {
    return this.address;
  }
}
