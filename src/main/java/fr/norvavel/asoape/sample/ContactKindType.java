/*
 * Three contact kinds, marked isEnum for the binding layer, with no child elements to order.
 */
package fr.norvavel.asoape.sample;

import fr.norvavel.asoape.xml.binding.annotation.XmlType;

import java.io.Serializable;

@XmlType(isEnum = true, propOrder = {  })
public enum ContactKindType implements Serializable {

  PERSONNAL, PROFESSIONNAL, OTHERS;
}
