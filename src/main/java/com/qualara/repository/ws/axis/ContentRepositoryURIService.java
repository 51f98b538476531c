/*
 * Declares a JAX-RPC service that supplies ContentRepositoryURI stubs, with or without a
 * caller-given port URL, and reports an address string.
 */
package com.qualara.repository.ws.axis;

/**
 * Service interface for obtaining ContentRepositoryURI stubs.
 */
public interface ContentRepositoryURIService extends javax.xml.rpc.Service {
    public java.lang.String getContentRepositoryURIAddress();

    public com.qualara.repository.ContentRepositoryURI getContentRepositoryURI() throws javax.xml.rpc.ServiceException;

    /**
     * The returned stub talks to portAddress.
     */
    public com.qualara.repository.ContentRepositoryURI getContentRepositoryURI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
