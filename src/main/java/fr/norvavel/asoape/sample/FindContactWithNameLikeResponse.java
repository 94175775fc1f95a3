/*
 * Root element of the contact name-search reply. ContactServiceTypeImpl registers this class in
 * its BindingContext and casts the first entry of the reply body to it.
 */
package fr.norvavel.asoape.sample;

import fr.norvavel.asoape.xml.binding.annotation.XmlElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlRootElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlRootElement(name = "findContactWithNameLikeResponse", namespace = "http://asoape.norvavel.fr/sample/")
@XmlType(propOrder = {"contact"})
public class FindContactWithNameLikeResponse {
  
  // Begins as an empty list, so getContact returns non-null until setContact stores null;
  // setContact keeps the caller's list, not a copy.
  @XmlElement(name = "contact", targetType = ContactType.class, cardinality = XmlElement.Cardinality.MANY)
  private List<ContactType> contact = new ArrayList<ContactType>();
  
  public void setContact(List<ContactType> contact) {
    this.contact = contact;
  }
  
  public List<ContactType> getContact() {
    return this.contact;
  }
}
