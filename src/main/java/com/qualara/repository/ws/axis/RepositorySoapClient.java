package com.qualara.repository.ws.axis;

import com.qualara.axis.encoding.ser.castor.CastorEnumTypeSerializerFactory;
import com.qualara.axis.encoding.ser.castor.CastorSerializerFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisEngine;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.castor.CastorDeserializerFactory;
import org.apache.axis.encoding.ser.castor.CastorEnumTypeDeserializerFactory;

/**
 * SOAP client of a repository service interface (ContentRepository or ContentRepositoryURI).
 * Each call goes to the endpoint through Axis as the operation named after the method, in the
 * repository namespace; repository beans are written with Castor and read back with Castor.
 */
public class RepositorySoapClient implements InvocationHandler {
    /** Namespace of the repository operations and types. */
    public static final String NAMESPACE = "http://xml.qualara.com/repository";

    private final Service fService;
    private final URL fEndpoint;

    private RepositorySoapClient(Service service, URL endpoint) {
        fService = service;
        fEndpoint = endpoint;
    }

    /** Returns a client of the given interface that calls the endpoint through the service. */
    public static Object create(Service service, URL endpoint, Class serviceInterface) {
        // The proxy implements only serviceInterface, and every call made on it is routed to
        // invoke.
        return Proxy.newProxyInstance(serviceInterface.getClassLoader(), new Class[] { serviceInterface },
                new RepositorySoapClient(service, endpoint));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // equals, hashCode and toString run on this handler and are never sent to the service.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        // A new Call is built for each invocation, so parameter and return types are declared on
        // it every time.
        Call call = (Call) fService.createCall();
        call.setTargetEndpointAddress(fEndpoint);
        call.setOperationName(new QName(NAMESPACE, method.getName()));
        // Castor writes each bean in place: it does not keep the ids that multi-refs need.
        call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        Class[] types = method.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            // Parameters are named by position as arg0, arg1 and so on, not by their Java names.
            call.addParameter("arg" + i, register(call.getTypeMapping(), types[i]), types[i], ParameterMode.IN);
        }
        Class returnType = method.getReturnType();
        // void methods take the Axis void type, so nothing is registered for them.
        if (returnType == Void.TYPE) {
            call.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        } else {
            call.setReturnType(register(call.getTypeMapping(), returnType), returnType);
        }
        // The proxy passes null args for a method with no arguments, and Axis is given an empty
        // array instead.
        return call.invoke(args == null ? new Object[0] : args);
    }

    /**
     * Registers the (de)serializers of a repository type in the type mapping and returns its XML
     * type; other types are left to Axis's defaults.
     */
    public static QName register(TypeMapping typeMapping, Class type) {
        // The component type is registered first; for example, Identifier[] becomes
        // ArrayOfIdentifier with Identifier as its item type.
        if (type.isArray()) {
            QName componentQName = register(typeMapping, type.getComponentType());
            QName qName = new QName(NAMESPACE, "ArrayOf" + type.getComponentType().getSimpleName());
            typeMapping.register(type, qName, new ArraySerializerFactory(componentQName),
                    new ArrayDeserializerFactory(componentQName));
            return qName;
        }
        // Only com.qualara classes get Castor serializers; other types keep whatever the mapping
        // already holds.
        if (!type.getName().startsWith("com.qualara.")) {
            return typeMapping.getTypeQName(type);
        }
        // The XML type is the simple class name in one namespace, so repository classes sent over
        // the wire need distinct simple names.
        QName qName = new QName(NAMESPACE, type.getSimpleName());
        // Enum-style classes have no public constructor, so the plain Castor bean serializer is
        // not used for them.
        if (isCastorEnum(type)) {
            typeMapping.register(type, qName, new CastorEnumTypeSerializerFactory(type, qName),
                    new CastorEnumTypeDeserializerFactory(type, qName));
        } else {
            typeMapping.register(type, qName, new CastorSerializerFactory(type, qName),
                    new CastorDeserializerFactory(type, qName));
        }
        return qName;
    }

    /** Castor enums have a static valueOf(String) and no public constructor. */
    private static boolean isCastorEnum(Class type) {
        try {
            // getMethod and getConstructors see only public members, so a class with just a
            // private constructor, like CustomPropertyValueType, has an empty constructor list.
            return Modifier.isStatic(type.getMethod("valueOf", String.class).getModifiers())
                    && type.getConstructors().length == 0;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
