/*
 * Request body of the contact search. BindingContext writes it as findContactWithNameLike with
 * this namespace as default, and HttpTransport builds the SOAPAction from the same annotation by
 * joining namespace and name.
 */
package fr.norvavel.asoape.sample;

import fr.norvavel.asoape.xml.binding.annotation.XmlElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlRootElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlType;

/**
 * Root element of the request body: the part of a name to look for.
 */
@XmlRootElement(name = "findContactWithNameLike", namespace = "http://asoape.norvavel.fr/sample/")
@XmlType(propOrder = {"name"})
public class FindContactWithNameLike {
  
  // Must be set before the call: a null name fails marshalling before any connection is opened.
  @XmlElement(name = "name", targetType = String.class, cardinality = XmlElement.Cardinality.ONE)
  private String name;
  
  public void setName(String name) {
    this.name = name;
  }
  
  public String getName() {
    return this.name;
  }
}
