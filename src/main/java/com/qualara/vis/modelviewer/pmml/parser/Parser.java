/*
 * Builds data-model objects from a PMML DOM tree by reflection. process creates an instance of the
 * target class and fills its text content, then the children declared by that class's ChildElement
 * annotation, then attributes matched to fields across the class hierarchy. Child elements are
 * parsed by calling process again, so a whole subtree becomes an object graph. Setter names come
 * from field or element names via getSetMethod. An abstract or interface child type is resolved to
 * the first of its own listed subtypes whose element is present under the parent.
 */
package com.qualara.vis.modelviewer.pmml.parser;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;
import com.qualara.vis.modelviewer.pmml.annotation.Required;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * It's the parser of PMML object
 * 
 */
@Copyright
public class Parser {
	/**
	 * A null element yields null; otherwise clazz needs an accessible no-argument constructor.
	 * Content is set first, then children, then attributes, all on the same new object.
	 */
	public Object process(Element elem, Class<? extends java.lang.Object> clazz)
			throws ClassNotFoundException, SecurityException,
			IllegalArgumentException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException,
			InstantiationException, BadPMMLException, NoSuchFieldException {
		if (null == elem) {
			return null;
		}
		Object obj = clazz.newInstance();

		// process the element's content
		processContent(elem, clazz, obj);

		// process the element's child
		processChild(elem, clazz, obj);

		// process the attribute
		Map<String, String> attributes = Util.getAttributes(elem);
		
		// One array per class from clazz up to Object, so attributes of inherited fields are
		// matched too.
		List<Field[]> fields = getFields(clazz);
		for (Iterator<Field[]> params = fields.iterator(); params.hasNext();) {
			for (Field p : params.next()) {
				String attrName = p.getName();
				// For a field name containing '$', the part after the last '$', lowercased, is the
				// attribute name, e.g. "a$Name" becomes "name"; other names are looked up
				// unchanged and case-sensitively.
				int getIndex = attrName.lastIndexOf('$');
				if (-1 != getIndex) {
					attrName = attrName.substring(getIndex + 1).toLowerCase();
				}

				String attrValue = attributes.get(attrName);
				// A Required field with no matching attribute fails here, before any setter is
				// looked up.
				if (p.isAnnotationPresent(Required.class) && null == attrValue) {
					throw XMLParseUtil.createBadPMMLException_MissingAttributes(
							elem.getNodeName(), p.getName());
				}

				if ((null != attrValue)) {
					// The setter name is built from the full field name, not the trimmed attribute
					// name, and must be public and take exactly the field's type.
					String setMethodName = getSetMethod(p.getName(),
							ElementType.Attribute);
					Class<?> paramType = p.getType();
					Method method = clazz.getMethod(setMethodName,
							new Class[] { p.getType() });
					// Only String, Double, Boolean, Integer, NonNegativeInteger and enum fields
					// get converted values; a field of any other type with a matching attribute is
					// passed over. Boolean.valueOf gives false for anything but "true" in any
					// case, while a malformed number makes valueOf throw NumberFormatException.
					if (paramType.equals(String.class)) {
						method.invoke(obj, attrValue);
					} else if (Double.class.equals(paramType)) {
						method.invoke(obj, Double.valueOf(attrValue));
					} else if (paramType.equals(Boolean.class)) {
						method.invoke(obj, Boolean.valueOf(attrValue));
					} else if (paramType.equals(Integer.class)) {
						method.invoke(obj, Integer.valueOf(attrValue));
					} else {
						if (paramType.equals(NonNegativeInteger.class)) {
							method.invoke(obj, NonNegativeInteger.parse(attrValue));
						}
						// When the value contains a dash, makeEnum turns dashes into underscores
						// before its case-insensitive name match, so "two-sided" matches
						// TWO_SIDED; an unmatched value throws IllegalArgumentException.
						if (p.getType().getEnumConstants() != null) {
							boolean flag = true;
							if (-1 == attrValue.indexOf('-')) {
								flag = false;
							}
							java.lang.Enum value = Util.makeEnum(p.getType(), attrValue, flag);
							method.invoke(obj, new Object[] {value});
						}
					}
				}
			}
		}
		return obj;
	}

	/**
	 * Walks the superclass chain until Object, adding each class's declared fields, most derived
	 * first; a null class gives null.
	 */
	private List<Field[]> getFields(Class<? extends Object> clazz) {
		if (clazz == null) {
			return null;
		}
		List<Field[]> allFields = new ArrayList<Field[]>();
		Class<?> superClass = clazz;
		allFields.add(superClass.getDeclaredFields());
		while (!superClass.getName().equals("java.lang.Object")) {
			superClass = superClass.getSuperclass();
			allFields.add(superClass.getDeclaredFields());
		}
		return allFields;
	}

	private void processChild(Element elem,
			Class<? extends Object> rootClass, Object obj)
			throws ClassNotFoundException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException,
			SecurityException, NoSuchFieldException, BadPMMLException,
			IllegalArgumentException, InstantiationException {
		// childElement and childElementType are read as parallel arrays indexed by i, so the type
		// array must be at least as long as the name array.
		ChildElement ce = ((Class<?>) rootClass)
				.getAnnotation(ChildElement.class);
		if (null != ce) {
			String[] child = ce.childElement();
			ChildType[] childType = ce.childElementType();
			for (int i = 0; i < child.length; ++i) {
				String childName = child[i];
				// The class is loaded from the full, possibly dotted, name under the
				// datamodel.statxml package, while elements are matched by the last segment only,
				// e.g. "x.Foo" loads statxml.x.Foo and looks for <Foo>.
				Class<? extends Object> childClass = loadDataModelClass(childName);
				childName = RemovePrefix(childName);
				List<Element> childElements = null;

				// For an abstract or interface type no element carries its own name, so the
				// elements of the first listed subtype present under elem are used instead.
				if (childClass.isInterface()
						|| Modifier.isAbstract(childClass.getModifiers())) {
					childElements = getChildElement(childClass, elem);
				} else {
					childElements = Util.getNamedChildElement(elem,
							childName);
				}
				switch (childType[i]) {
				// The field name is the element name with a lowercase first letter. A required
				// child must occur exactly once; an optional child that is absent or repeated is
				// skipped and its setter is never called.
				case object:
					Field requiredField = rootClass.getDeclaredField(toLowerCase(childName));
					if (requiredField.isAnnotationPresent(Required.class)) {						
						if (null == childElements || childElements.size() != 1) {
							throw XMLParseUtil.createBadPMMLException_MissingRequiredChild(
									elem.getNodeName(), requiredField.getName());
						}
					} else {
						if (null == childElements || childElements.size() != 1) {
							break;
						}
					}

					Object subClassObj = null;
					if (childClass.isInterface()
							|| Modifier.isAbstract(childClass.getModifiers())) {
						subClassObj = process(
								childElements.get(0),
								getSubClass(childClass, elem));
					} else {
						subClassObj = process(
								childElements.get(0), childClass);
					}
					Method setMethod = rootClass.getMethod(getSetMethod(childName,
							ElementType.Child), new Class[] { childClass });
					setMethod.invoke(obj, subClassObj);
					break;
				// The field is the lowercased name plus "List", and its setter is
				// set<Name>List(List). An absent optional child still sets an empty list here,
				// because Util.getNamedChildElement returns an empty list rather than null.
				case list:
					requiredField = rootClass.getDeclaredField(toLowerCase(childName) + "List");
					if (requiredField.isAnnotationPresent(Required.class)) {
						if (null == childElements || childElements.size() == 0) {
							throw XMLParseUtil.createBadPMMLException_MissingRequiredChild(
									elem.getNodeName(), requiredField.getName());
						}
					}
					List<Object> children = new ArrayList<Object>(childElements.size()); 
					Class<? extends Object> elementClass = childClass;
					if (childClass.isInterface()
							|| Modifier.isAbstract(childClass.getModifiers())) {
						// The concrete class is chosen once, from the first listed subtype
						// present, so every element in the list is parsed as that one class.
						elementClass = getSubClass(childClass, elem);
					}
					for (Element childElement: childElements) {
						children.add(process(childElement, elementClass));
					}
					Method setListMethod = rootClass.getMethod(getSetMethod(childName,
							ElementType.List), new Class[] { List.class });
					setListMethod.invoke(obj, children);
					break;
				// Parses the parent element itself, not a child, into childClass, so that object
				// reads the parent's own attributes, content and children; the required check only
				// decides whether to throw, and parsing happens either way.
				case addtion:
					requiredField = rootClass.getDeclaredField(toLowerCase(childName));
					if (requiredField.isAnnotationPresent(Required.class)) {
						if (null == childElements || childElements.size() != 1) {
							throw XMLParseUtil.createBadPMMLException_MissingRequiredChild(
									elem.getNodeName(), requiredField.getName());
						}
					}
					Object additionObject = process(elem, childClass);
					Method additionSetMethod = rootClass.getMethod(getSetMethod(childName, ElementType.Child), new Class[] {childClass});
					additionSetMethod.invoke(obj, additionObject);
					break;
				// Only a single matching child is delegated to a handler; zero or several are
				// ignored.
				case exception:
					List<Element> exceptionElem = XMLParseUtil.getNamedChildElement(elem, childName);
					if ((null != exceptionElem) && (exceptionElem.size() == 1) ) {
						processException(rootClass, obj, child[i], exceptionElem.get(0));
					}
					break;
				default:

				}
			}
		}
	}

	private List<Element> getChildElement(Class<? extends Object> rootClass,
			Element elem) {
		ChildElement ce = ((Class<?>) rootClass)
				.getAnnotation(ChildElement.class);
		List<Element> childElement = null;
		if (null != ce) {
			String[] child = ce.childElement();
			for (int i = 0; i < child.length; ++i) {
				childElement = Util.getNamedChildElement(elem,
						RemovePrefix(child[i]));
				if (null != childElement && childElement.size() > 0) {
					return childElement;
				}
			}
		}
		return childElement;
	}

	private Class<? extends Object> getSubClass(Class<? extends Object> rootClass,
			Element elem) {
		ChildElement ce = ((Class<?>) rootClass)
				.getAnnotation(ChildElement.class);
		if (null != ce) {
			String[] child = ce.childElement();
			for (int i = 0; i < child.length; ++i) {
				String childname = child[i];
				List<Element> childElement = Util.getNamedChildElement(elem,
						RemovePrefix(childname));
				if (null != childElement && childElement.size() > 0) {
					return loadDataModelClass(childname);
				}
			}
		}
		return null;
	}

	/**
	 * The handler class is "<name>Handler" in the pmml.statxml package and must declare
	 * process(Node). Its result goes to the first declared method of the root class whose first
	 * parameter is the data-model class's superclass; declared method order is not fixed, so
	 * several candidates make the choice unpredictable.
	 */
	private void processException(Class<? extends Object> rootClz,
			Object rootObj, String childName, Element elem)
			throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		Class<?> parserClass = loadParserClass(childName);
		Class<?> dataModelClass = loadDataModelClass(childName);
		Object parserObj = parserClass.newInstance();
		Method method = parserClass.getDeclaredMethod("process", new Class[] { org.w3c.dom.Node.class });
		Object obj = method.invoke(parserObj, elem);
		Method setMethod = getMethodNeeded(rootClz, dataModelClass.getSuperclass());
		setMethod.invoke(rootObj, obj);
	}

	private Method getMethodNeeded(Class<? extends Object> rootClz, Class<? extends Object> class1) {
		Method[] all = rootClz.getDeclaredMethods();
		for (Method m : all) {
			Class<?>[] params = m.getParameterTypes();
			if (null != params && params.length != 0
					&& class1.equals(m.getParameterTypes()[0])) {
				return m;
			}
		}
		return null;
	}

	/**
	 * A missing class ends the JVM with status 1 instead of raising an exception to the caller;
	 * loadDataModelClass does the same.
	 */
	private Class<? extends Object> loadParserClass(String childName) {
		Class<?> clazz = null;
		try {
			clazz = Class
					.forName("com.qualara.vis.modelviewer.pmml.statxml." + childName + "Handler");
		} catch (ClassNotFoundException e) {
			System.err.println("Parser Class is not founded");
			e.printStackTrace();
			System.exit(1);
		}
		return clazz;
	}

	private Class<? extends Object> loadDataModelClass(String childName) {
		Class<?> clazz = null;
		try {
			clazz = Class
					.forName("com.qualara.vis.modelviewer.datamodel.statxml." + childName);
		} catch (Exception e) {
			System.err.println("Class is not found");
			e.printStackTrace();
			System.exit(1);
		}
		return clazz;
	}

	/**
	 * The first non-blank text node, trimmed, is passed to set<NodeName>Content(String), e.g.
	 * <Extension> needs setExtensionContent; elements with no text skip the setter lookup
	 * entirely.
	 */
	public void processContent(Element elem, Class<? extends Object> clazz,
			Object obj) throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		String content = getElementContent(elem);
		if (null != content) {
			Method method = clazz.getMethod(getSetMethod(elem.getNodeName(),
					ElementType.Content), new Class[] { String.class });
			method.invoke(obj, content);
		}
	}

	private String getElementContent(Element elem) {
		Node tempChild = elem.getFirstChild();
		while (null != tempChild) {
			if (Node.TEXT_NODE == tempChild.getNodeType()) {
				// Text nodes broken up by other children are not joined; only the first non-blank
				// piece is kept.
				String content = tempChild.getNodeValue().trim();
				if (null != content && (content.length() > 0)) {
					return content;
				}
			}
			tempChild = tempChild.getNextSibling();
		}
		return null;
	}

	/**
	 * Keeps the part after the last '.', or the whole string when there is none.
	 */
	private String RemovePrefix(String childName) {
		int sign = childName.lastIndexOf('.');
		if (-1 == sign) {
			return childName;
		}
		return childName.substring(sign + 1);
	}

	/**
	 * Changes only the first character and throws on an empty string; toUpperCase below does the
	 * same.
	 */
	private String toLowerCase(String str) {
		return ("" + str.charAt(0)).toLowerCase() + str.substring(1);
	}

	private String toUpperCase(String str) {
		return ("" + str.charAt(0)).toUpperCase() + str.substring(1);
	}

	/**
	 * Get the name of the set method of a field
	 * 
	 * @param attrName -
	 *            the name of attribute
	 * @param type -
	 *            the kind of the element part
	 * @return - the set method's name
	 */
	private String getSetMethod(String attrName, ElementType type) {
		// Example: ("value", Attribute) gives "setValue", ("Array", List) gives "setArrayList",
		// ("Extension", Content) gives "setExtensionContent"; Attribute and Child add no suffix.
		StringBuffer sb = new StringBuffer();
		sb.append("set");
		sb.append(toUpperCase(attrName));
		if (ElementType.Attribute.equals(type)) {
		}
		if (ElementType.List.equals(type)) {
			sb.append("List");
		}
		if (ElementType.Child.equals(type)) {
		}
		if (ElementType.Content.equals(type)) {
			sb.append("Content");
		}
		return sb.toString();
	}
}
