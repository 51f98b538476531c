/*
 * Declares the remote contract of a content repository addressed by URI strings, for use over Java
 * RMI, so each method declares RemoteException as RMI remote interfaces require. Resources are
 * created, copied, moved, updated, locked, read and deleted by URI. ResourceRetrievalOptions and
 * SelectedMetadata shape most calls, and ResourceSpecifier carries resource data in both
 * directions. Other groups manage custom property definitions and values, queries and labels.
 * transferResource is the only method that returns a TransferIdentifier, and the status, result,
 * policy, snapshot, cancel and dispose methods all take that identifier.
 */
package com.qualara.repository;

import com.qualara.repository.pager.PageResult;
import com.qualara.repository.schema.AccessControlList;
import com.qualara.repository.schema.ActionList;
import com.qualara.repository.schema.CompositeTransferPolicy;
import com.qualara.repository.schema.CustomProperty;
import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.Options;
import com.qualara.repository.schema.QueryCqlResult;
import com.qualara.repository.schema.QueryCqlSpecification;
import com.qualara.repository.schema.QuerySpecification;
import com.qualara.repository.schema.ResourceRetrievalOptions;
import com.qualara.repository.schema.ResourceSpecifier;
import com.qualara.repository.schema.RowSetContent;
import com.qualara.repository.schema.SelectedMetadata;
import com.qualara.repository.schema.TransferIdentifier;
import com.qualara.repository.schema.TransferResultSelector;
import com.qualara.repository.schema.TransferSpecification;
import com.qualara.repository.schema.TransferStatus;
import com.qualara.repository.schema.VersionSpecifier;
import com.qualara.repository.schema.types.DeliveryType;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Extending java.rmi.Remote makes these methods remotely callable, so non-remote arguments and
 * results cross the wire by serialization.
 */
public interface ContentRepositoryURI
  extends Remote {

  /**
   * Takes a source and a target URI and returns a String. Unlike the create and update methods, it
   * does not declare ResourceConcurrencyException.
   */
  public String copyResource( final String old_uri,
                              final String new_uri,
                              final ResourceRetrievalOptions retrieveOptions )
    throws RemoteException, 
           RepositoryDatabaseException,
           ResourceNotFoundException,
           ResourceAlreadyExistsException,
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException;

  /**
   * Declares ResourceAlreadyExistsException, ResourceNotFoundException and
   * ResourceConcurrencyException together, so callers of a create must be ready for all three.
   */
  public String createResource( final String uri,
                                final ResourceSpecifier resource_specifier,
                                final ResourceRetrievalOptions retrieveOptions )
    throws RemoteException, 
           ResourceConcurrencyException, 
           RepositoryDatabaseException,
           ResourceNotFoundException,
           ResourceAlreadyExistsException,
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException;


    /**
     * Has the same parameters and exceptions as createResource plus a VersionSpecifier.
     * createOrAddResource below has an identical signature, so at this level the two differ only
     * by name.
     */
    public String createResourcePropagate( final String uri,
                                           final ResourceSpecifier resource_specifier,
                                           final ResourceRetrievalOptions retrieveOptions,
                                           final VersionSpecifier versionSpecifier)
              throws RemoteException,
                     ResourceConcurrencyException,
                     RepositoryDatabaseException,
                     ResourceNotFoundException,
                     ResourceAlreadyExistsException,
                     InvalidURIException,
                     ResourceAuthorizationException,
                     RepositoryException;

    public String createOrAddResource( final String uri,
                                       final ResourceSpecifier resource_specifier,
                                       final ResourceRetrievalOptions retrieveOptions,
                                       final VersionSpecifier versionSpecifier)
                 throws RemoteException,
                        ResourceConcurrencyException,
                        RepositoryDatabaseException,
                        ResourceNotFoundException,
                        ResourceAlreadyExistsException,
                        InvalidURIException,
                        ResourceAuthorizationException,
                        RepositoryException;

  /**
   * Returns nothing, so failures surface only as the declared exceptions. It takes no
   * ResourceSpecifier and declares no concurrency or already-exists exception.
   */
  public void deleteResource( final String uri,
                              final ResourceRetrievalOptions retrieveOptions )
    throws RemoteException, 
           RepositoryDatabaseException,
           ResourceNotFoundException, 
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException;

  /**
   * Shares createResource's parameter list and exception list exactly; only the method name
   * separates update from create in this contract.
   */
  public String updateResource( final String uri,
                                final ResourceSpecifier resource_specifier,
                                final ResourceRetrievalOptions retrieveOptions )
    throws RemoteException, 
           ResourceConcurrencyException, 
           RepositoryDatabaseException,
           ResourceNotFoundException,
           ResourceAlreadyExistsException,
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException;


  /**
   * The lock and unlock methods, getAllLocks and getResourceWithLock are the only methods here
   * that declare ResourceLockException.
   */
  public void lockResource( final String uri )
    throws RemoteException,
           RepositoryDatabaseException,
           ResourceNotFoundException,
           ResourceLockException,
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException;

  /**
   * Takes a whole array of URIs in one remote call instead of one round trip per URI, with the
   * same exceptions as lockResource.
   */
  public void lockResources( final String[] uris )
    throws RemoteException,
           RepositoryDatabaseException,
           ResourceNotFoundException,
           ResourceLockException,
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException;

  public void unlockResource( final String uri )
    throws RemoteException,
           RepositoryDatabaseException,
           ResourceNotFoundException,
           ResourceLockException,
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException;

  public void unlockResources( final String[] uris )
    throws RemoteException,
           RepositoryDatabaseException,
           ResourceNotFoundException,
           ResourceLockException,
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException;

  /**
   * Takes no URI, which is why it omits ResourceNotFoundException and InvalidURIException. Results
   * come back as RowSetContent rather than ResourceSpecifier.
   */
  public RowSetContent getAllLocks()
    throws RemoteException,
           RepositoryDatabaseException,
           ResourceLockException,
           ResourceAuthorizationException,
           RepositoryException;

  /**
   * Has the same parameters and exceptions as copyResource but returns void.
   */
  public void moveResource( final String old_uri,
                            final String new_uri,
                            final ResourceRetrievalOptions retrieveOptions )
    throws RemoteException, 
           RepositoryDatabaseException,
           ResourceNotFoundException,
           ResourceAlreadyExistsException,
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException;

  /**
   * Declares no lock, concurrency or already-exists exception. getResourceWithLock below takes the
   * same parameters and adds ResourceLockException.
   */
  public ResourceSpecifier getResource( final String uri,
                                        final ResourceRetrievalOptions retrieveOptions )
    throws RemoteException, 
           RepositoryDatabaseException,
           ResourceNotFoundException, 
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException;
  
  
  public ResourceSpecifier getResourceWithLock( final String uri,
                                                final ResourceRetrievalOptions retrieveOptions )
    throws RemoteException,
           RepositoryDatabaseException,
           ResourceNotFoundException,
           ResourceLockException,
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException;

  /**
   * Besides the URI and retrieval options, it takes a DeliveryType and a SelectedMetadata. It
   * returns a single ResourceSpecifier and declares the same exceptions as getResource.
   */
  public ResourceSpecifier getFile( final String uri,
                                    final DeliveryType deliveryType,
                                    final SelectedMetadata  selectedMetadata,
                                    final ResourceRetrievalOptions retrieveOptions)
    throws RemoteException, 
           RepositoryDatabaseException,
           ResourceNotFoundException, 
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException;

  /**
   * Returns an array of ResourceSpecifier for the URI, shaped by SelectedMetadata as getFile and
   * getBulkResourceMetadata are.
   */
  public ResourceSpecifier []  getChildren( final String uri,
                                            final SelectedMetadata  selectedMetadata,
                                            final ResourceRetrievalOptions retrieveOptions )
    throws RemoteException, 
           RepositoryDatabaseException,
           ResourceNotFoundException, 
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException;
  
  /**
   * Takes an AccessControlList and enforcement Options along with the URI, and returns void, so
   * the outcome is seen only through exceptions.
   */
  public void cascadePermissions(final String  uri,
                                 final Options enforceOptions,
                                 final AccessControlList acl,
                                 final ResourceRetrievalOptions retrieveOptions )
    throws RemoteException, 
           RepositoryDatabaseException,
           ResourceNotFoundException, 
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException;  
      
  /**
   * Has the same inputs and exceptions as getResource but returns an array of ResourceSpecifier.
   */
  public ResourceSpecifier [] getAllVersions( final String uri,
                                              final ResourceRetrievalOptions retrieveOptions )
    throws RemoteException, 
           RepositoryDatabaseException,
           ResourceNotFoundException,
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException;

  /**
   * Gets the actions on this resource as well as all the versions of this resource
   * @param uri
   * @param retrieveOptions
   * @return
   * @exception RemoteException
   * @exception RepositoryDatabaseException
   * @exception InvalidURIException
   * @exception ResourceAuthorizationException
   * @exception InvalidActionParameterInputException
   * @exception RepositoryException
   */
  public ActionList getActions( final String uri,
                                final ResourceRetrievalOptions retrieveOptions )
    throws RemoteException, 
           RepositoryDatabaseException,
           ResourceNotFoundException,
           InvalidURIException,
           ResourceAuthorizationException, 
           InvalidActionParameterInputException,
           RepositoryException;
  
  /**
   * Gets a list of all the labels associated with the given resource
   * @param uri
   * @param options
   * @return
   * @exception RemoteException
   * @exception ResourceNotFoundException
   * @exception InvalidURIException
   * @exception RepositoryException
   */
  public String[] getVersionLabels( final String uri,
                                    final ResourceRetrievalOptions options )
    throws RemoteException, 
           ResourceNotFoundException,
           InvalidURIException,
           RepositoryException;

  /**
   * Attemps to remove a label from the repository resource or version.
   * @param uri
   * @param label
   * @param options
   * @return
   * @exception RemoteException
   * @exception ResourceNotFoundException
   * @exception InvalidURIException
   * @exception RepositoryException
   */
  public String removeLabel( final String uri,
                             final String label,
                             final ResourceRetrievalOptions options )
    throws RemoteException, 
           ResourceNotFoundException,
           InvalidURIException,
           RepositoryException;
  
  /**
   * Retrieves resource metadata for a list of URIs.
   * @param uris
   * @param selectedMetadata
   * @param retrievalOptions
   * @return
   * @exception RemoteException
   * @exception InvalidURIException
   * @exception RepositoryException
   */
  public ResourceSpecifier [] getBulkResourceMetadata( final String []  uris,
                                                       final SelectedMetadata selectedMetadata,
                                                       final ResourceRetrievalOptions retrievalOptions )
    throws RemoteException, 
           InvalidURIException,
           RepositoryException;
  
  /**
   * Returns a PageResult from the pager package, chosen by a TransferResultSelector, for an
   * identifier first obtained from transferResource.
   */
  public PageResult getTransferResults(final TransferIdentifier transferIdentifier,
                                       final TransferResultSelector selector)
       throws RemoteException,
              RepositoryException;
  
  /**
   * Like the other transfer methods, it declares only RemoteException and RepositoryException.
   */
  public void applyTransferPolicy(final TransferIdentifier transferIdentifier,
                                  final CompositeTransferPolicy transferPolicy)
    throws RemoteException,
           RepositoryException;

  /**
   * Get the string representation of a the version of the repository we are connecting to.
   * 
   * @return
   * @exception RemoteException
   * @exception RepositoryException
   */
  public String getVersion()
    throws RemoteException,
           RepositoryException;

  /**
   * Takes one ResourceSpecifier with an array of URIs and returns a String array. Unlike
   * getBulkResourceMetadata, it declares the full not-found, authorization and concurrency
   * exception set.
   */
  public String [] setBulkResourceMetadata (final String []  uris,
                                            final ResourceSpecifier resource_specifier,
                                            final SelectedMetadata selectedMetadata,
                                            final ResourceRetrievalOptions retrieveOptions )
    throws RemoteException,
           ResourceConcurrencyException,
           RepositoryDatabaseException,
           ResourceNotFoundException,
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException; 

  /**
   * Takes an array of URIs and an array of ResourceSpecifier in one call and declares the same
   * exceptions as updateResource. The signature does not itself require the two arrays to have
   * matching lengths.
   */
  public String[] updateResources( final String[] uris,
                                   final ResourceSpecifier[] specifiers,
                                   final ResourceRetrievalOptions options )
    throws RemoteException,
           ResourceConcurrencyException,
           RepositoryDatabaseException,
           ResourceNotFoundException,
           ResourceAlreadyExistsException,
           InvalidURIException,
           ResourceAuthorizationException,
           RepositoryException;


  /**
   * The only method that declares CustomPropertyValueException. It takes an array of
   * QualifiedCustomPropertyValuesURISpecifier and returns a String array.
   */
  public String[] updateCustomPropertyValuesInBulk(
      final com.qualara.repository.schema.QualifiedCustomPropertyValuesURISpecifier[] customPropertiesValuesSpecifier)
    throws RemoteException,
           ResourceConcurrencyException,
           RepositoryDatabaseException,
           ResourceNotFoundException,
           ResourceAuthorizationException,
           com.qualara.repository.CustomPropertyValueException,
           RepositoryException;  
  
  /**
   * cancelTransfer and disposeTransfer both take only the transfer identifier and return void.
   */
  public void cancelTransfer(final TransferIdentifier transferIdentifier)
    throws RemoteException,
           RepositoryException;

  /**
   * createCustomProperty and updateCustomProperty are the only methods that declare
   * CustomPropertyDefinitionException. This one also declares ResourceAlreadyExistsException,
   * where the update declares ResourceNotFoundException instead.
   */
  public String createCustomProperty(final CustomProperty property)
    throws RemoteException,
           ResourceConcurrencyException,
           RepositoryDatabaseException,
           CustomPropertyDefinitionException,
           ResourceAlreadyExistsException,
           ResourceAuthorizationException,
           RepositoryException; 

  /**
   * Identifies the property by its name string rather than by a CustomProperty object.
   */
  public void deleteCustomProperty(final String customPropName)
    throws RemoteException,
           RepositoryDatabaseException,
           ResourceNotFoundException,
           ResourceAuthorizationException,
           RepositoryException; 
  
  public void disposeTransfer(final TransferIdentifier transferIdentifier)
    throws RemoteException,
           RepositoryException;

  /**
   * Unlike getVersionLabels, it takes no URI, and it declares only database and general repository
   * exceptions.
   */
  public String[] findAllLabels()
    throws RemoteException,
           RepositoryDatabaseException,
           RepositoryException;

  public CustomProperty[] getAllCustomProperties()
    throws RemoteException,
           RepositoryDatabaseException,
           RepositoryException;

  /**
   * Takes an int code and returns nothing. Its declared exceptions cover the concurrency,
   * database, not-found, already-exists, authorization, query-term and general repository types.
   */
  public void getFault (final int faultCode)
    throws RemoteException,
           com.qualara.repository.ResourceConcurrencyException,
           com.qualara.repository.RepositoryDatabaseException,
           com.qualara.repository.ResourceNotFoundException,
           com.qualara.repository.ResourceAlreadyExistsException,
           com.qualara.repository.ResourceAuthorizationException,
           com.qualara.repository.RepositoryException,
           com.qualara.repository.InvalidQueryTermException; 

  /**
   * Returns void and takes the transfer identifier plus a DeliveryType, the same enum type that
   * getFile accepts.
   */
  public void getResourceSnapshot (final com.qualara.repository.schema.TransferIdentifier transferIdentifier,
                                   final com.qualara.repository.schema.types.DeliveryType deliveryType)
    throws RemoteException,
           com.qualara.repository.RepositoryException;  
  
  public TransferStatus getTransferStatus(final TransferIdentifier transferIdentifier)
    throws java.rmi.RemoteException,
      com.qualara.repository.RepositoryException;
  
  /**
   * Of the two query methods, only this one declares InvalidQueryTermException and returns
   * ResourceSpecifier entries; runCqlQuery returns its own QueryCqlResult.
   */
  public ResourceSpecifier[] query(final QuerySpecification query)
    throws RemoteException,
           com.qualara.repository.RepositoryDatabaseException,
           com.qualara.repository.RepositoryException,
           com.qualara.repository.InvalidQueryTermException;
  
  public QueryCqlResult runCqlQuery(final QueryCqlSpecification query)
    throws RemoteException,
           com.qualara.repository.RepositoryDatabaseException,
           com.qualara.repository.RepositoryException;
  
  /**
   * The only source of TransferIdentifier values in this interface. Keep the returned identifier
   * for the status, results, policy, snapshot, cancel and dispose calls.
   */
  public TransferIdentifier transferResource(final TransferSpecification transferSpec)
    throws java.rmi.RemoteException,
      com.qualara.repository.RepositoryException;
  
  public String updateCustomProperty(final com.qualara.repository.schema.CustomProperty property)
    throws java.rmi.RemoteException,
           com.qualara.repository.ResourceConcurrencyException,
           com.qualara.repository.RepositoryDatabaseException,
           com.qualara.repository.ResourceNotFoundException,
           com.qualara.repository.CustomPropertyDefinitionException,
           com.qualara.repository.ResourceAuthorizationException,
           com.qualara.repository.RepositoryException;  
    
  
  /**
   * Gets the binary content associated with a resource.
   *
   */
  public void getBinaryContent(final String uri)
  throws RemoteException, 
         RepositoryDatabaseException,
         ResourceNotFoundException, 
         InvalidURIException,
         ResourceAuthorizationException,
         RepositoryException;

  /**
   * Creates a new container parented by the designated folder ID, and with a unique name.
   *
   */
  public IdentificationSpecifier createUniqueSubmittedFolder(String responseFolderId)
  throws java.rmi.RemoteException,
    com.qualara.repository.RepositoryException; 
  
}
