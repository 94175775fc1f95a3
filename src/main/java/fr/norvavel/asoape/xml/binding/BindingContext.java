/*
 * Maps annotated classes to XML text and back by reflection. marshal walks an object's propOrder
 * fields, superclass first, and appends elements to a StringBuilder, declaring each root's
 * namespace as the default one. unmarshal parses with a namespace-aware DOM, looks up the root's
 * {namespace}name key in the registry filled by add, then builds objects through no-argument
 * constructors and direct field writes. Only root elements are matched by namespace; nested
 * elements match a property by local name alone. An Object targetType marks a property whose
 * element contains further root elements, as in the SOAP Body.
 */
package fr.norvavel.asoape.xml.binding;

import fr.norvavel.asoape.xml.binding.annotation.XmlElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlRootElement;
import fr.norvavel.asoape.xml.binding.annotation.XmlType;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Registry of root element classes. Writes their objects as XML and reads XML back into them, by
 * reflection over the binding annotations. Safe to share between threads.
 */
public class BindingContext {

  /**
   * Keys have the form {namespace}name; only reading consults this map, so marshal needs no
   * registration.
   */
  private final Map<String, Class<?>> rootClasses = new ConcurrentHashMap<String, Class<?>>();

  /**
   * Registers a class under its root element's namespace and name. Adding it again changes nothing.
   * @param type class annotated with {@link XmlRootElement}
   */
  public void add(Class<?> type) {
    XmlRootElement root = type.getAnnotation(XmlRootElement.class);
    // The class must carry XmlRootElement, or root is null and this throws NullPointerException;
    // putIfAbsent keeps the first class for a key, so a second class with the same namespace and
    // name is ignored.
    rootClasses.putIfAbsent(key(root.namespace(), root.name()), type);
  }

  /**
   * Writes a root element object as XML.
   * @param root object whose class is annotated with {@link XmlRootElement}
   * @return XML text
   */
  public String marshal(Object root) throws MarshallingException {
    StringBuilder out = new StringBuilder();
    writeRoot(root, out);
    return out.toString();
  }

  /**
   * Reads XML whose root element is registered.
   * @param in XML document
   * @return object of the registered class
   */
  public Object unmarshal(InputStream in) throws IOException, MarshallingException {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Without namespace awareness, getNamespaceURI and getLocalName return null, and no registered
    // key would match.
    factory.setNamespaceAware(true);
    try {
      return readRoot(factory.newDocumentBuilder().parse(in).getDocumentElement());
    } catch (ParserConfigurationException | SAXException cause) {
      // Only the parser's message is kept, after a fixed prefix that callers can test with
      // startsWith.
      throw new MarshallingException("Not readable XML: " + cause.getMessage());
    }
  }

  private void writeRoot(Object root, StringBuilder out) throws MarshallingException {
    XmlRootElement element = root.getClass().getAnnotation(XmlRootElement.class);
    if (element == null) {
      throw new MarshallingException("Not a root element: " + root.getClass().getName());
    }
    out.append('<').append(element.name()).append(" xmlns=\"").append(escape(element.namespace())).append("\">");
    writeProperties(root, root.getClass(), out);
    out.append("</").append(element.name()).append('>');
  }

  private void writeProperties(Object object, Class<?> type, StringBuilder out) throws MarshallingException {
    for (Field field : properties(type)) {
      XmlElement element = field.getAnnotation(XmlElement.class);
      Object value = get(field, object);
      // A null ONE property is an error, e.g. "Missing element: Fahrenheit"; a null MANY property
      // writes nothing.
      if (value == null && element.cardinality() == XmlElement.Cardinality.ONE) {
        throw new MarshallingException("Missing element: " + element.name());
      }
      // A MANY value must be a List, written as one element per item; a ONE value is wrapped so
      // the loop runs once.
      List<?> items = value == null ? Collections.emptyList()
          : element.cardinality() == XmlElement.Cardinality.MANY ? (List<?>) value : Collections.singletonList(value);
      Class<?> target = element.targetType();
      for (Object item : items) {
        out.append('<').append(element.name()).append('>');
        // An Object target expects the item itself to be a List of root objects: SoapEnvelope's
        // whole body list gives one Body element holding each entry as its own root.
        if (target == Object.class) {
          for (Object child : (List<?>) item) {
            writeRoot(child, out);
          }
        } else if (target == String.class) {
          out.append(escape((String) item));
        } else if (isEnum(target)) {
          // Enums are written as name(), e.g. PERSONNAL, and read back by exact match.
          out.append(((Enum<?>) item).name());
        } else {
          // Nested objects get no namespace declaration and stay in the enclosing root's default
          // namespace.
          writeProperties(item, target, out);
        }
        out.append("</").append(element.name()).append('>');
      }
    }
  }

  private Object readRoot(Element element) throws MarshallingException {
    String key = key(element.getNamespaceURI(), element.getLocalName());
    Class<?> type = rootClasses.get(key);
    if (type == null) {
      throw new MarshallingException("Unregistered root element: " + key);
    }
    return readObject(element, type);
  }

  private Object readObject(Element element, Class<?> type) throws MarshallingException {
    Object object;
    try {
      // Needs a no-argument constructor this class may call; otherwise reflection fails and the
      // error becomes a MarshallingException.
      object = type.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException cause) {
      throw new MarshallingException("Can't create " + type.getName() + ": " + cause);
    }
    List<Element> children = children(element);
    // Child elements are matched to properties by local name in any order; elements no property
    // names, such as a SOAP Header, are skipped.
    for (Field field : properties(type)) {
      XmlElement property = field.getAnnotation(XmlElement.class);
      List<Object> values = new ArrayList<Object>();
      for (Element child : children) {
        if (property.name().equals(child.getLocalName())) {
          values.add(readValue(child, property.targetType()));
        }
      }
      // MANY always stores a new list, empty when no element matched, replacing any list set by a
      // field initializer; ONE takes the first match and ignores the rest.
      if (property.cardinality() == XmlElement.Cardinality.MANY) {
        set(field, object, values);
      } else if (values.isEmpty()) {
        throw new MarshallingException("Missing element: " + property.name());
      } else {
        set(field, object, values.get(0));
      }
    }
    return object;
  }

  private Object readValue(Element element, Class<?> type) throws MarshallingException {
    // Every child must be a registered root element; text between them is dropped, and the list
    // becomes the value of the Object property.
    if (type == Object.class) {
      List<Object> items = new ArrayList<Object>();
      for (Element child : children(element)) {
        items.add(readRoot(child));
      }
      return items;
    }
    if (type == String.class) {
      // String text is kept untrimmed, unlike enum text.
      return element.getTextContent();
    }
    if (isEnum(type)) {
      // Surrounding whitespace is trimmed, but case must match: FRIEND fails with "Unknown
      // constant of ContactKindType in kind: FRIEND".
      String text = element.getTextContent().trim();
      for (Object constant : type.getEnumConstants()) {
        if (((Enum<?>) constant).name().equals(text)) {
          return constant;
        }
      }
      throw new MarshallingException("Unknown constant of " + type.getSimpleName() + " in " + element.getLocalName() + ": " + text);
    }
    return readObject(element, type);
  }

  // The properties of a type in propOrder order, after those of an annotated superclass.
  private static List<Field> properties(Class<?> type) throws MarshallingException {
    List<Field> fields = new ArrayList<Field>();
    Class<?> parent = type.getSuperclass();
    if (parent != null && parent.isAnnotationPresent(XmlType.class)) {
      fields.addAll(properties(parent));
    }
    XmlType xmlType = type.getAnnotation(XmlType.class);
    // A class without XmlType has no properties and is written as an empty element.
    for (String name : xmlType == null ? new String[0] : xmlType.propOrder()) {
      try {
        Field field = type.getDeclaredField(name);
        // Lets private fields be read and written by get and set.
        field.setAccessible(true);
        fields.add(field);
      } catch (NoSuchFieldException cause) {
        throw new MarshallingException("No property " + name + " in " + type.getName());
      }
    }
    return fields;
  }

  private static List<Element> children(Element element) {
    List<Element> children = new ArrayList<Element>();
    // Text, comment and processing-instruction nodes are skipped.
    for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element) {
        children.add((Element) node);
      }
    }
    return children;
  }

  private static Object get(Field field, Object object) throws MarshallingException {
    try {
      return field.get(object);
    } catch (IllegalAccessException cause) {
      throw new MarshallingException("Can't read property " + field.getName() + ": " + cause.getMessage());
    }
  }

  private static void set(Field field, Object object, Object value) throws MarshallingException {
    try {
      field.set(object, value);
    } catch (IllegalAccessException cause) {
      throw new MarshallingException("Can't set property " + field.getName() + ": " + cause.getMessage());
    }
  }

  private static boolean isEnum(Class<?> type) {
    XmlType xmlType = type.getAnnotation(XmlType.class);
    return xmlType != null && xmlType.isEnum();
  }

  private static String key(String namespace, String name) {
    // A null namespace becomes empty, so an element with no namespace gets a key such as
    // {}unknown.
    return "{" + (namespace == null ? "" : namespace) + "}" + name;
  }

  private static String escape(String text) {
    // & must be replaced first, or the & of each &lt; would be escaped again; "a<b&c" gives
    // "a&lt;b&amp;c".
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
