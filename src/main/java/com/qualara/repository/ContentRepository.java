/*
 * Defines the remote operations of a content repository reached over Java RMI. It covers creating,
 * copying, moving, updating and deleting resources named by IdentificationSpecifier, and locking
 * them. It also covers reading their metadata, children and versions, querying, managing labels
 * and custom properties, and running transfers. Many operations come in pairs: one form exchanges
 * ResourceSpecifier and a Specific twin exchanges SpecificResourceSpecifier, so a caller picks one
 * metadata shape and uses the matching methods. Transfer calls are keyed by the TransferIdentifier
 * that transferResource returns. Every method declares RemoteException and RepositoryException, so
 * callers must handle network failure as well as repository errors.
 */
package com.qualara.repository;

import com.qualara.repository.pager.PageResult;
import com.qualara.repository.schema.AccessControlList;
import com.qualara.repository.schema.ActionList;
import com.qualara.repository.schema.CompositeTransferPolicy;
import com.qualara.repository.schema.CustomProperty;
import com.qualara.repository.schema.CustomPropertyValue;
import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.Options;
import com.qualara.repository.schema.QualifiedCustomPropertyValuesSpecifier;
import com.qualara.repository.schema.QualifiedSpecificCustomPropertyValuesSpecifier;
import com.qualara.repository.schema.QueryCqlResult;
import com.qualara.repository.schema.QueryCqlSpecification;
import com.qualara.repository.schema.QuerySpecification;
import com.qualara.repository.schema.ResourceImplementationId;
import com.qualara.repository.schema.ResourceSpecifier;
import com.qualara.repository.schema.RowSetContent;
import com.qualara.repository.schema.SecureLabel;
import com.qualara.repository.schema.SelectedMetadata;
import com.qualara.repository.schema.Source;
import com.qualara.repository.schema.SpecificResourceSpecifier;
import com.qualara.repository.schema.TargetParent;
import com.qualara.repository.schema.TransferIdentifier;
import com.qualara.repository.schema.TransferResultSelector;
import com.qualara.repository.schema.TransferSpecification;
import com.qualara.repository.schema.TransferStatus;
import com.qualara.repository.schema.VersionSpecifier;
import com.qualara.repository.schema.types.DeliveryType;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Extending Remote means implementations are reached through RMI stubs. Every argument and result
 * crosses the wire and must be serializable or itself remote, and any change to a signature must
 * be made on client and server together.
 */
public interface ContentRepository extends Remote {

    /**
     * Returns an IdentificationSpecifier. Unlike the create methods it declares no
     * ResourceConcurrencyException, so callers handle not-found, already-exists and authorization
     * failures but no concurrency conflict.
     */
    public IdentificationSpecifier copyResource(TargetParent arg0, Source arg1) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceAuthorizationException, RepositoryException;
    /**
     * createResource and the three variants after it differ only in whether they take a
     * VersionSpecifier (the Propagate forms) and whether metadata travels as ResourceSpecifier or
     * SpecificResourceSpecifier. All four declare the same exceptions.
     */
    public IdentificationSpecifier createResource (IdentificationSpecifier arg0, ResourceSpecifier arg1) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceAuthorizationException, RepositoryException;
    public IdentificationSpecifier createResourcePropagate (IdentificationSpecifier arg0, ResourceSpecifier arg1, VersionSpecifier arg2) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceAuthorizationException, RepositoryException;
    public IdentificationSpecifier createResourceSpecific(IdentificationSpecifier arg0, SpecificResourceSpecifier arg1) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceAuthorizationException, RepositoryException;
    public IdentificationSpecifier createResourcePropagateSpecific(IdentificationSpecifier arg0, SpecificResourceSpecifier arg1, VersionSpecifier arg2) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceAuthorizationException, RepositoryException;
    /**
     * Has exactly the parameters and exceptions of createResourcePropagate, so the two are told
     * apart only by name.
     */
    public IdentificationSpecifier createOrAddResource(IdentificationSpecifier arg0, ResourceSpecifier arg1, VersionSpecifier arg2) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceAuthorizationException, RepositoryException;
    /**
     * Returns nothing, so success is known only by the absence of an exception.
     */
    public void deleteResource(IdentificationSpecifier arg0) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, RepositoryException;
    public IdentificationSpecifier updateResource(IdentificationSpecifier arg0, ResourceSpecifier arg1) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceAuthorizationException, RepositoryException;
    /**
     * ResourceLockException appears only on the lock and unlock methods, getAllLocks and
     * getResourceWithLock. lockResources and unlockResources take an array, acting on several
     * identifiers in one remote call.
     */
    public void lockResource (IdentificationSpecifier arg0) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceLockException, ResourceAuthorizationException, RepositoryException;
    public void lockResources ( IdentificationSpecifier[] arg0) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceLockException, ResourceAuthorizationException, RepositoryException;
    public void unlockResource(IdentificationSpecifier arg0) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceLockException, ResourceAuthorizationException, RepositoryException;
    public void unlockResources(IdentificationSpecifier[] arg0) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceLockException, ResourceAuthorizationException, RepositoryException;
    /**
     * Takes no argument and returns lock information as a RowSetContent rather than as
     * identifiers.
     */
    public RowSetContent getAllLocks() throws RemoteException, RepositoryDatabaseException, ResourceLockException, ResourceAuthorizationException, RepositoryException;
    /**
     * Same arguments and exceptions as updateResource except that metadata is a
     * SpecificResourceSpecifier.
     */
    public IdentificationSpecifier updateResourceSpecific (IdentificationSpecifier arg0,SpecificResourceSpecifier arg1) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceAuthorizationException, RepositoryException;
    /**
     * Same TargetParent and Source arguments and the same exceptions as copyResource, but it
     * returns void, so no identifier comes back.
     */
    public void moveResource(TargetParent arg0, Source arg1) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceAuthorizationException, RepositoryException;
    public ResourceSpecifier getResource (IdentificationSpecifier arg0) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, RepositoryException;
    /**
     * Same argument and result as getResource, but it also declares ResourceLockException.
     */
    public ResourceSpecifier getResourceWithLock (IdentificationSpecifier arg0) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceLockException,ResourceAuthorizationException, RepositoryException;
    /**
     * Besides the identifier it takes a DeliveryType and a SelectedMetadata. getFileReturnSpecific
     * has identical arguments and exceptions and differs only in its result type.
     */
    public ResourceSpecifier getFile (IdentificationSpecifier arg0, DeliveryType arg1, SelectedMetadata arg2) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, RepositoryException;
    public SpecificResourceSpecifier getFileReturnSpecific (IdentificationSpecifier arg0, DeliveryType arg1, SelectedMetadata arg2) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, RepositoryException;
    /**
     * Returns all children in one array from a single remote call. The Specific twin differs only
     * in element type.
     */
    public ResourceSpecifier[] getChildren(IdentificationSpecifier arg0, SelectedMetadata arg1) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, RepositoryException;
    public SpecificResourceSpecifier[] getChildrenReturnSpecific(IdentificationSpecifier arg0, SelectedMetadata arg1) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, RepositoryException;
    /**
     * Takes Options and an AccessControlList alongside the starting identifier and returns void.
     */
    public void cascadePermissions(IdentificationSpecifier arg0,Options arg1,AccessControlList arg2) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, RepositoryException;
    /**
     * The two query methods and getFault are the only ones declaring InvalidQueryTermException.
     * runCqlQuery returns a single QueryCqlResult and does not declare it.
     */
    public ResourceSpecifier[] query(QuerySpecification arg0) throws RemoteException, RepositoryDatabaseException, RepositoryException, InvalidQueryTermException;
    public SpecificResourceSpecifier[] queryReturnSpecific(QuerySpecification arg0) throws RemoteException, RepositoryDatabaseException, RepositoryException, InvalidQueryTermException;
    public QueryCqlResult runCqlQuery(QueryCqlSpecification arg0) throws RemoteException, RepositoryDatabaseException, RepositoryException;
    /**
     * Returns labels as plain strings. getLabelSecurity and getAllLabelSecurity return SecureLabel
     * objects instead.
     */
    public String[] findAllLabels() throws RemoteException, RepositoryDatabaseException, RepositoryException;
    public ResourceSpecifier[] getAllVersions(IdentificationSpecifier arg0) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, RepositoryException;
    public SpecificResourceSpecifier[] getAllVersionsReturnSpecific(IdentificationSpecifier arg0) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, RepositoryException;
    /**
     * Takes only an int and returns nothing, yet declares seven checked exceptions besides
     * RemoteException: the create methods' list plus InvalidQueryTermException.
     */
    public void getFault(int arg0) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceAuthorizationException, RepositoryException, InvalidQueryTermException;
    /**
     * The only method declaring InvalidActionParameterInputException.
     */
    public ActionList getActions(IdentificationSpecifier arg0) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, InvalidActionParameterInputException, RepositoryException;
    /**
     * This method and removeLabel declare only ResourceNotFoundException beyond the two common
     * exceptions, with no database or authorization failures. removeLabel takes the label as a
     * String.
     */
    public String[] getVersionLabels(IdentificationSpecifier arg0) throws RemoteException, ResourceNotFoundException, RepositoryException;
    public IdentificationSpecifier removeLabel(IdentificationSpecifier arg0, String arg1) throws RemoteException, ResourceNotFoundException, RepositoryException;
    public CustomProperty[] getAllCustomProperties() throws RemoteException, RepositoryDatabaseException, RepositoryException;
    /**
     * Returns a String rather than an IdentificationSpecifier. Only this method and
     * updateCustomProperty declare CustomPropertyDefinitionException, and deleteCustomProperty
     * takes a String argument.
     */
    public String createCustomProperty(CustomProperty arg0) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, CustomPropertyDefinitionException, ResourceAlreadyExistsException, ResourceAuthorizationException, RepositoryException;
    public String updateCustomProperty(CustomProperty arg0) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, CustomPropertyDefinitionException, ResourceAuthorizationException, RepositoryException;
    public void deleteCustomProperty(String arg0) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, RepositoryException;
    public CustomPropertyValue[] getCustomPropertyValues(IdentificationSpecifier arg0) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, RepositoryException;
    /**
     * Takes the CustomPropertyValue array and a ResourceSpecifier together.
     * CustomPropertyValueException is shared only with the Specific twin and the two InBulk
     * methods.
     */
    public IdentificationSpecifier updateCustomPropertyValues(IdentificationSpecifier arg0, CustomPropertyValue[] arg1, ResourceSpecifier arg2) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, CustomPropertyValueException, RepositoryException;
    public IdentificationSpecifier updateCustomPropertyValuesSpecific(IdentificationSpecifier arg0, CustomPropertyValue[] arg1, SpecificResourceSpecifier arg2) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, CustomPropertyValueException, RepositoryException;
    public ResourceImplementationId getResourceImplementationId(IdentificationSpecifier identificationSpecifier) throws RemoteException, RepositoryException;
    public ResourceImplementationId[] getResourceImplementationIds(IdentificationSpecifier[] identificationSpecifiers) throws RemoteException, RepositoryException;
    /**
     * Maps a String to an IdentificationSpecifier, declaring only the two common exceptions.
     */
    public IdentificationSpecifier getIdentificationSpecifier(String arg0) throws RemoteException, RepositoryException;
    /**
     * Takes an identifier array with one SelectedMetadata and returns a specifier array in a
     * single remote call, instead of one getResource per identifier.
     */
    public ResourceSpecifier[] getBulkResourceMetadata(IdentificationSpecifier[] arg0, SelectedMetadata arg1) throws RemoteException, RepositoryException;
    public SpecificResourceSpecifier[] getBulkResourceMetadataReturnSpecific(IdentificationSpecifier[] arg0, SelectedMetadata arg1) throws RemoteException, RepositoryException;
    /**
     * Returns a TransferIdentifier. Each of the six transfer methods after it takes one, to read
     * status, get a snapshot, fetch results, apply a CompositeTransferPolicy, cancel or dispose.
     */
    public TransferIdentifier transferResource(TransferSpecification transferSpecification) throws RemoteException, RepositoryException;
    public TransferStatus getTransferStatus(TransferIdentifier transferIdentifier) throws RemoteException, RepositoryException;
    /**
     * Returns void, as cancelTransfer does, so only an exception signals failure.
     */
    public void disposeTransfer(TransferIdentifier transferIdentifier)  throws RemoteException, RepositoryException;
    public void getResourceSnapshot(TransferIdentifier transferIdentifier, DeliveryType deliveryType) throws RemoteException, RepositoryException;
    public void cancelTransfer(TransferIdentifier transferIdentifier)  throws RemoteException, RepositoryException;
    /**
     * Takes a TransferResultSelector and returns a PageResult from the pager package rather than
     * an array.
     */
    public PageResult getTransferResults(TransferIdentifier transferIdentifier, TransferResultSelector transferResultSelector) throws RemoteException, RepositoryException;
    public void applyTransferPolicy(TransferIdentifier arg0, CompositeTransferPolicy arg1) throws RemoteException, RepositoryException;
    public String getVersion() throws RemoteException, RepositoryException;
    /**
     * Pairs an identifier array with a single ResourceSpecifier and SelectedMetadata.
     * updateResources, by contrast, pairs the identifiers with a specifier array.
     */
    public IdentificationSpecifier[] setBulkResourceMetadata(IdentificationSpecifier[] arg0, ResourceSpecifier arg1, SelectedMetadata arg2) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, RepositoryException;
    public IdentificationSpecifier[] setBulkResourceMetadataSpecific(IdentificationSpecifier[] arg0, SpecificResourceSpecifier arg1, SelectedMetadata arg2) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, RepositoryException;
    /**
     * Unlike the set-bulk methods it declares ResourceAlreadyExistsException, matching
     * updateResource.
     */
    public IdentificationSpecifier[] updateResources(IdentificationSpecifier[] arg0, ResourceSpecifier[] arg1) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceAuthorizationException, RepositoryException;
    /**
     * Takes one array of QualifiedCustomPropertyValuesSpecifier instead of separate identifier and
     * value arguments, and returns an identifier array.
     */
    public IdentificationSpecifier[] updateCustomPropertyValuesInBulk(QualifiedCustomPropertyValuesSpecifier[] arg0) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, CustomPropertyValueException,RepositoryException;
    public IdentificationSpecifier[] updateCustomPropertyValuesInBulkSpecific(QualifiedSpecificCustomPropertyValuesSpecifier[] arg0) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, CustomPropertyValueException,RepositoryException;
    public IdentificationSpecifier[] updateResourcesSpecific(IdentificationSpecifier[] arg0, SpecificResourceSpecifier[] arg1) throws RemoteException, ResourceConcurrencyException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceAuthorizationException, RepositoryException;
    /**
     * Specific twin of getResource, with the same argument and exceptions.
     */
    public SpecificResourceSpecifier getResourceReturnSpecific (IdentificationSpecifier identification) throws RemoteException, RepositoryDatabaseException, ResourceNotFoundException, ResourceAuthorizationException, RepositoryException;
    /**
     * The label security methods declare only database and repository errors besides
     * RemoteException. updateLabels takes an array to update several labels in one call.
     */
    public SecureLabel getLabelSecurity(String label) throws RemoteException, RepositoryDatabaseException, RepositoryException;
    public SecureLabel[] getAllLabelSecurity() throws RemoteException, RepositoryDatabaseException, RepositoryException;
    public void updateLabel(SecureLabel label) throws RemoteException, RepositoryDatabaseException, RepositoryException;
    public void updateLabels(SecureLabel[] labels) throws RemoteException, RepositoryDatabaseException, RepositoryException;
    /**
     * Takes a String and returns an IdentificationSpecifier, declaring only the two common
     * exceptions.
     */
    public IdentificationSpecifier createUniqueSubmittedFolder(String arg0) throws RemoteException, RepositoryException;

}
