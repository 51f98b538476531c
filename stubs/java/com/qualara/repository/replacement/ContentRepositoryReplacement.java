/*
 * Replacement for the content repository server, which cannot be had. It serves the
 * ContentRepository SOAP endpoint on localhost (Axis's SimpleAxisServer, at
 * http://localhost:<port>/axis/services/ContentRepository) and keeps custom-property values in
 * memory per resource identifier. It answers the two operations the project calls,
 * getCustomPropertyValues and updateCustomPropertyValues; any other operation answers a SOAP
 * fault saying that the replacement lacks it.
 *
 * Start it with: java ... com.qualara.repository.replacement.ContentRepositoryReplacement [port]
 * and point the client at it with
 * -Dqualara.service.repository/ContentRepository=http://localhost:<port>/axis/services/ContentRepository
 */
package com.qualara.repository.replacement;

import com.qualara.repository.ContentRepository;
import com.qualara.repository.schema.CustomPropertyValue;
import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.ResourceSpecifier;
import com.qualara.repository.schema.SelectValue;
import com.qualara.repository.schema.SelectionValue;
import com.qualara.repository.ws.axis.RepositorySoapClient;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

public class ContentRepositoryReplacement {
    /** The operations the replacement has. */
    private static final String OPERATIONS = "getCustomPropertyValues updateCustomPropertyValues";

    /** Custom property values per resource identifier. */
    private static final Map<String, List<CustomPropertyValue>> VALUES =
            new ConcurrentHashMap<String, List<CustomPropertyValue>>();

    private final SimpleAxisServer fServer = new SimpleAxisServer();

    /** Starts serving on the given localhost port (0 picks a free one). */
    public ContentRepositoryReplacement(int port, boolean daemon) throws Exception {
        SOAPService service = new SOAPService(new OperationCheck(), new RPCProvider(), null);
        service.setOption("className", Operations.class.getName());
        service.setOption("allowedMethods", OPERATIONS);
        service.getServiceDescription().setDefaultNamespace(RepositorySoapClient.NAMESPACE);
        TypeMapping typeMapping =
                service.getTypeMappingRegistry().getOrMakeTypeMapping(Constants.URI_SOAP11_ENC);
        for (Method method : ContentRepository.class.getMethods()) {
            if (has(method.getName())) {
                for (Class type : method.getParameterTypes()) {
                    RepositorySoapClient.register(typeMapping, type);
                }
                RepositorySoapClient.register(typeMapping, method.getReturnType());
            }
        }
        SimpleProvider config = new SimpleProvider();
        config.deployService("ContentRepository", service);
        fServer.setMyConfig(config);
        fServer.setServerSocket(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        fServer.start(daemon);
    }

    /** The endpoint address of the ContentRepository service. */
    public String getEndpoint() {
        return "http://localhost:" + fServer.getServerSocket().getLocalPort() + "/axis/services/ContentRepository";
    }

    public void stop() {
        fServer.stop();
    }

    /** The operations, as the service calls them. */
    public static class Operations {
        /** Returns the stored values of the resource, or null when it has none. */
        public CustomPropertyValue[] getCustomPropertyValues(IdentificationSpecifier idSpec) {
            List<CustomPropertyValue> values = VALUES.get(idSpec.getIdentifier().getValue());
            return values == null ? null : values.toArray(new CustomPropertyValue[0]);
        }

        /**
         * Stores the values by identifier and label: a free-form value replaces the stored one; a
         * select value marks the entries it names as selected and the others as not.
         */
        public IdentificationSpecifier updateCustomPropertyValues(IdentificationSpecifier idSpec,
                CustomPropertyValue[] values, ResourceSpecifier resourceSpecifier) {
            // (no lambda or string concatenation here: Axis reads this class's bytecode for parameter names)
            VALUES.putIfAbsent(idSpec.getIdentifier().getValue(), new ArrayList<CustomPropertyValue>());
            List<CustomPropertyValue> stored = VALUES.get(idSpec.getIdentifier().getValue());
            synchronized (stored) {
                for (CustomPropertyValue value : values) {
                    CustomPropertyValue old = null;
                    for (CustomPropertyValue candidate : stored) {
                        if (candidate.getIdentifier().equals(value.getIdentifier())
                                && String.valueOf(candidate.getLabel()).equals(String.valueOf(value.getLabel()))) {
                            old = candidate;
                        }
                    }
                    if (old == null || old.getSelect() == null || value.getSelect() == null) {
                        stored.remove(old);
                        stored.add(value);
                    } else {
                        select(old.getSelect(), value.getSelect());
                    }
                }
            }
            return idSpec;
        }

        private static void select(SelectValue list, SelectValue update) {
            List<String> chosen = new ArrayList<String>();
            for (SelectionValue entry : update.getSelectionValue()) {
                chosen.add(entry.getValue());
            }
            for (SelectionValue entry : list.getSelectionValue()) {
                entry.setIsSelected(chosen.contains(entry.getValue()));
            }
        }
    }

    private static boolean has(String operation) {
        return (" " + OPERATIONS + " ").contains(" " + operation + " ");
    }

    /** Answers a fault for any operation that the replacement lacks. */
    static class OperationCheck extends BasicHandler {
        public void invoke(MessageContext context) throws AxisFault {
            String operation = context.getRequestMessage().getSOAPEnvelope().getFirstBody().getName();
            if (!has(operation)) {
                throw new AxisFault("The repository replacement lacks the operation " + operation);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        ContentRepositoryReplacement replacement =
                new ContentRepositoryReplacement(args.length > 0 ? Integer.parseInt(args[0]) : 8089, false);
        System.out.println("Repository replacement serving " + replacement.getEndpoint());
    }
}
