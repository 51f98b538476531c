package com.qualara.repository.ws.axis;

import com.qualara.repository.ContentRepositoryURI;
import com.qualara.repository.ws.ServiceLocator;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * Locator of the ContentRepositoryURI web service: hands out SOAP clients of ContentRepositoryURI.
 */
public class ContentRepositoryURIServiceLocator extends org.apache.axis.client.Service implements ContentRepositoryURIService {

    public ContentRepositoryURIServiceLocator() {
        super();
    }

    /** The registry's address of the service, or null when it names none. */
    public java.lang.String getContentRepositoryURIAddress() {
        return ServiceLocator.getContentRepositoryURIEndpointAddress();
    }

    public ContentRepositoryURI getContentRepositoryURI() throws ServiceException {
        try {
            // When the address is null or malformed, new URL throws MalformedURLException, which
            // is reported as ServiceException.
            return getContentRepositoryURI(new URL(getContentRepositoryURIAddress()));
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
    }

    public ContentRepositoryURI getContentRepositoryURI(URL portAddress) throws ServiceException {
        // The proxy sends each ContentRepositoryURI method to portAddress as a SOAP operation of
        // the same name.
        return (ContentRepositoryURI) RepositorySoapClient.create(this, portAddress, ContentRepositoryURI.class);
    }
}
