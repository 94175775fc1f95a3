/*
 * Carries one ContactKindType value for the XML binding, declared as the single element "kind"
 * with cardinality ONE; the getter and setter only read and write that field.
 */
package fr.norvavel.asoape.sample;

import fr.norvavel.asoape.xml.binding.annotation.XmlElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlType;

@XmlType(propOrder = {"kind"})
public class ContactInfoType {
  
  @XmlElement(name = "kind", targetType = ContactKindType.class, cardinality = XmlElement.Cardinality.ONE)
  private ContactKindType kind;
  
  public void setKind(ContactKindType kind) {
    this.kind = kind;
  }
  
  public ContactKindType getKind() {
    return this.kind;
  }
}
