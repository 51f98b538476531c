/*
 * Declares a JAX-RPC service that supplies ContentRepository stubs, with or without a caller-given
 * port URL, and reports an address string.
 */
package com.qualara.repository.ws.axis;

/**
 * Service interface for obtaining ContentRepository stubs.
 */
public interface ContentRepositoryService extends javax.xml.rpc.Service 
{
    public java.lang.String getContentRepositoryAddress();

    public com.qualara.repository.ContentRepository getContentRepository() throws javax.xml.rpc.ServiceException;

    /**
     * The returned stub talks to portAddress.
     */
    public com.qualara.repository.ContentRepository getContentRepository(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
