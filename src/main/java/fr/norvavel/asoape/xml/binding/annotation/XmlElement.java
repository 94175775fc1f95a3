/*
 * Read at runtime from fields by BindingContext. targetType chooses the mapping: String gives
 * escaped text, an enum marked by XmlType gives its constant's name, Object gives a list of root
 * elements, and any other class gives nested properties.
 */
package fr.norvavel.asoape.xml.binding.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a property to the elements of that name: exactly one (ONE) or one per list item (MANY).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XmlElement {

  String name();

  Class<?> targetType();

  Cardinality cardinality();

  /**
   * How many elements a property has.
   */
  enum Cardinality {
    ONE, MANY
  }
}
