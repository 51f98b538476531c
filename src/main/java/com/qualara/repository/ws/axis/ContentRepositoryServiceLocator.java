package com.qualara.repository.ws.axis;

import com.qualara.repository.ContentRepository;
import com.qualara.repository.ws.ServiceLocator;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * Locator of the ContentRepository web service: hands out SOAP clients of ContentRepository.
 */
public class ContentRepositoryServiceLocator extends org.apache.axis.client.Service implements ContentRepositoryService {

    public ContentRepositoryServiceLocator() {
        super();
    }

    /** The registry's address of the service, or null when it names none. */
    public java.lang.String getContentRepositoryAddress() {
        return ServiceLocator.getContentRepositoryEndpointAddress();
    }

    public ContentRepository getContentRepository() throws ServiceException {
        try {
            // When the address is null or malformed, new URL throws MalformedURLException, which
            // is reported as ServiceException.
            return getContentRepository(new URL(getContentRepositoryAddress()));
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
    }

    public ContentRepository getContentRepository(URL portAddress) throws ServiceException {
        // The proxy sends each ContentRepository method to portAddress as a SOAP operation of the
        // same name.
        return (ContentRepository) RepositorySoapClient.create(this, portAddress, ContentRepository.class);
    }
}
