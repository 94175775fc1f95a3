/*
 * Describes one contact for the XML binding, with two single-valued name strings and two repeated
 * element lists for email and phone. Instances of it fill the contact list of a name-search
 * response.
 */
package fr.norvavel.asoape.sample;

import fr.norvavel.asoape.xml.binding.annotation.XmlElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlType(propOrder = {"firstname", "lastname", "email", "phone"})
public class ContactType {
    
  @XmlElement(name = "firstname", targetType = String.class, cardinality = XmlElement.Cardinality.ONE)
  private String firstname;
  
  @XmlElement(name = "lastname", targetType = String.class, cardinality = XmlElement.Cardinality.ONE)
  private String lastname;
  
  // Starts as an empty list, so getEmail on a new contact returns a usable list rather than null;
  // cardinality MANY marks this element as repeated.
  @XmlElement(name = "email", targetType = ContactEmailType.class, cardinality = XmlElement.Cardinality.MANY)
  private List<ContactEmailType> email = new ArrayList<ContactEmailType>();
  
  @XmlElement(name = "phone", targetType = ContactPhoneType.class, cardinality = XmlElement.Cardinality.MANY)
  private List<ContactPhoneType> phone = new ArrayList<ContactPhoneType>();
  
  public void setFirstname(String firstname) {
    this.firstname = firstname;
  }
  
  public String getFirstname() {
    return this.firstname;
  }
  
  public void setLastname(String lastname) {
    this.lastname = lastname;
  }
  
  public String getLastname() {
    return this.lastname;
  }
  
  // Keeps the caller's list itself, not a copy, so later changes to that list show in this
  // contact; passing null replaces the empty default with null.
  public void setEmail(List<ContactEmailType> email) {
    this.email = email;
  }
  
  public List<ContactEmailType> getEmail() {
    return this.email;
  }
  
  // Works like setEmail: it stores the given list reference, and null overrides the empty default.
  public void setPhone(List<ContactPhoneType> phone) {
    this.phone = phone;
  }
  
  public List<ContactPhoneType> getPhone() {
    return this.phone;
  }
}
