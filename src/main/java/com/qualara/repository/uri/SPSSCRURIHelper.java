package com.qualara.repository.uri;

import com.qualara.repository.schema.EncryptionKey;
import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.ResourceID;
import com.qualara.repository.schema.ResourcePath;
import com.qualara.repository.schema.ResourceRetrievalOptions;
import com.qualara.repository.schema.Version;
import com.qualara.repository.schema.types.HierarchyType;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Helper class encapsulating some advanced operations on Content Repository
 * URIs.
 * 
 */
public class SPSSCRURIHelper {

    public static final String LATEST_LABEL = "LATEST";

    /**
     * Given a Content Repository URI, construct the appropriate
     * IdentificationSpecifier object describing the Content Resource desired.
     * 
     * @param repositoryUri
     *            the URI of interest
     * @return an IdentificationSpecifier containing all available data from the
     *         URI
     */
    public static IdentificationSpecifier getIdentificationSpecifier(URI repositoryUri) {
        return getIdentificationSpecifier(repositoryUri, null);
    }

    /**
     * Variant of the above, allowing for passing of the retrieval options (for
     * example, a key for an encrypted resource)
     * 
     * @param repositoryUri
     *            the URI of interest
     * @param resourceRetrievalOptions
     *            the passed retrieval options
     * @return an IdentificationSpecifier containing all available data from the
     *         URI
     */
    public static IdentificationSpecifier getIdentificationSpecifier(URI repositoryUri,
            ResourceRetrievalOptions resourceRetrievalOptions) {
        // This throws IllegalArgumentException when the URI is not an spsscr URI, or when its
        // query has no id.
        SPSSCRReference reference = new SPSSCRReference(repositoryUri);

        IdentificationSpecifier id = new IdentificationSpecifier();
        ResourcePath path = null;

        // An id takes precedence over a path. The final else is reached only when the reference
        // has neither.
        if (reference.getId() != null) {
            id.setIdentifier(new ResourceID());
            id.getIdentifier().setValue(reference.getId());
        } else if (reference.getResourcePath() != null) {
            path = new ResourcePath();
            id.setIdentifier(path);
            path.setValue(reference.getResourcePath());
        } else {
            throw new IllegalArgumentException("Repository URI contains neither path or ID");
        }

        // A marker takes precedence over a label. A label of "LATEST", in any case, becomes the
        // latest flag rather than a label.
        if (reference.getMarker() != null) {
            id.setVersion(new Version());
            id.getVersion().setMarker(reference.getMarker());
        } else if (reference.getLabel() != null) {
            id.setVersion(new Version());

            if (LATEST_LABEL.equalsIgnoreCase(reference.getLabel()))
                id.getVersion().setLatest(true);
            else
                id.getVersion().addLabel(reference.getLabel());
        }

        // See if hierarchyType is present
        if (path != null) {
            if (reference.getHierarchyType() != null) {
                // This may throw IllegalArgumentException when
                // hierarchyType does not match the ones listed in the enum
                HierarchyType hierarchyType = HierarchyType.valueOf(reference.getHierarchyType());
                path.setHierarchyType(hierarchyType);
            }

        }

        if (resourceRetrievalOptions != null) {
            Boolean showExpired = resourceRetrievalOptions.getShowExpired();

            id.setShowexpired(showExpired);

            String encryptKeyString = resourceRetrievalOptions.getEncryptKey();
            String encryptAlgorithm = resourceRetrievalOptions.getEncryptAlgorithm();

            EncryptionKey encryptKeyObject = id.getEncryptionKey();

            // A null or empty key leaves the encryption key unset. In that case the algorithm is
            // ignored as well.
            if (encryptKeyString != null && !"".equals(encryptKeyString)) {
                // 1. Create (or reuse) an EncryptionKey object

                if (encryptKeyObject == null) {
                    encryptKeyObject = new EncryptionKey();

                    id.setEncryptionKey(encryptKeyObject);
                }

                // 2. Set the key itself
                encryptKeyObject.setKey(encryptKeyString);

                // 3. ...and algorithm
                if (encryptAlgorithm != null) {
                    encryptKeyObject.setAlgorithm(encryptAlgorithm);
                }

            }

        }

        return id;
    }

    /**
     * Easy converter method for creating an URI object from an IdentificationSpecifier which has no authority
     * portion.
     * 
     * @param id the IdentificationSpecifier object that identifies the desired resource
     * @return an URI object with the spsscr scheme
     * 
     * @throws URISyntaxException
     * @throws MalformedURLException
     */
    public static URI getUriWithNoAuthority(IdentificationSpecifier id) throws URISyntaxException,
            MalformedURLException {
        // A "/" path is used when the identifier is not a path, so that the URI still has a path
        // alongside the id query.
        String path = "/";
        String query = null;
        String fragment = null;

        if (id.getIdentifier() instanceof ResourcePath)
            path = id.getIdentifier().getValue();
        else
            query = SPSSCRReference.QUERY_PREFIX + id.getIdentifier().getValue();

        if (id.getVersion() != null) {
            // Only one version form goes into the fragment, in the order marker, then first label,
            // then latest. Any other labels are dropped.
            if (id.getVersion().getMarker() != null)
                fragment = SPSSCRReference.MARKER_PREFIX + id.getVersion().getMarker();
            else if (id.getVersion().getLabelCount() > 0)
                fragment = SPSSCRReference.LABEL_PREFIX + id.getVersion().getLabel(0);
            else if (id.getVersion().hasLatest() && id.getVersion().isLatest())
                fragment = SPSSCRReference.LABEL_PREFIX + LATEST_LABEL;
        }

        return new URI(SPSSCRReference.URI_SCHEME, "", path, query, fragment);
    }

    /**
     * Takes a server path to an object and an optional marker version and
     * constructs a spsscr URI pointing to that resource.
     * 
     * @param path
     *            the path
     * @param marker
     *            the marker
     * @return an URI with the spsscr scheme
     * 
     * @throws URISyntaxException
     */
    public static URI toPathVersionURI(String path, String marker) throws URISyntaxException {
        return new URI(SPSSCRReference.URI_SCHEME, "", path, null, marker == null ? null : SPSSCRReference.MARKER_PREFIX + marker);
    }

    /**
     * Takes a server path to an object and an optional label version and
     * constructs a spsscr URI pointing to that resource.
     * 
     * @param path
     *            the path
     * @param label
     *            the label
     * @return an URI with the spsscr scheme
     * 
     * @throws URISyntaxException
     */
    public static URI toPathLabelURI(String path, String label) throws URISyntaxException {
        return new URI(SPSSCRReference.URI_SCHEME, "", path, null, label == null ? null : SPSSCRReference.LABEL_PREFIX + label);
    }

    /**
     * Takes a query and an optional marker version and constructs a spsscr
     * URI pointing to that resource.
     * 
     * @param query
     *            the query part of the URI
     * @param marker
     *            the marker
     * @return an URI with the spsscr scheme
     * 
     * @throws URISyntaxException
     */
    public static URI toQueryVersionURI(String query, String marker) throws URISyntaxException {
        return new URI(SPSSCRReference.URI_SCHEME, "", "/", query, marker == null ? null : SPSSCRReference.MARKER_PREFIX + marker);
    }

    /**
     * Takes a query and an optional label version and constructs a spsscr
     * URI pointing to that resource.
     * 
     * @param query
     *            the query part of the URI
     * @param label
     *            the label
     * @return an URI with the spsscr scheme
     * 
     * @throws URISyntaxException
     */
    public static URI toQueryLabelURI(String query, String label) throws URISyntaxException {
        return new URI(SPSSCRReference.URI_SCHEME, "", "/", query, label == null ? null : SPSSCRReference.LABEL_PREFIX + label);
    }

    /**
     * Takes a content repository URI and returns the marker version, or null if
     * it identifies the latest version, a label, or no particular version
     * 
     * @param uri
     *            the URI of interest
     * @return the marker version, or null
     */
    public static String getVersionMarker(URI uri) {
        String fragment = uri.getFragment();
        // The value 2 is the length of both the marker and label prefixes. For "m.4&l.x" this
        // returns "4&l.x", because no splitting on "&" is done here.
        if (fragment != null && fragment.startsWith(SPSSCRReference.MARKER_PREFIX))
            return fragment.substring(2);
        else
            return null;
    }

    /**
     * Takes a content repository URI and returns the label version, if
     * specified.
     * 
     * @param uri
     *            the URI of interest
     * @return the label, or null
     */
    public static String getLabel(URI uri) {
        String fragment = uri.getFragment();
        if (fragment != null && fragment.startsWith(SPSSCRReference.LABEL_PREFIX))
            return fragment.substring(2);
        else
            return null;
    }

    /**
     * Gets rid of an #xyz fragment, if present.
     * 
     * @param uri
     *            the URI
     * @return the URI without a fragment
     */
    static public String removeFragment(String uri) {
        String returnUri = uri;
        // Only the text before the first "#" is kept. A null input is returned as null.
        if (uri != null && uri.indexOf("#") != -1) {
            returnUri = uri.substring(0, uri.indexOf("#"));
        }
        return returnUri;
    }

    /**
     * Gets a URI to use when the reference URI does not exist.
     * 
     * @throws MalformedURLException
     * @throws URISyntaxException
     */
    public static URI getDanglingReferenceURI() throws URISyntaxException, MalformedURLException {
        // The empty URI makes SPSSCRReference.isEmpty return true.
        return new URI("");
    }
}
