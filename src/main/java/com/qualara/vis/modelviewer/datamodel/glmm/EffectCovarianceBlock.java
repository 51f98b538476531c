/*
 * Collects the effect covariance matrices of one block under a block ID and keeps them sorted by
 * their CovarianceID.
 */
package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.Map;
import java.util.TreeMap;

/**
 * A Block containing one or more matrix's of data in covariance matrix table.
 */
@Copyright
public class EffectCovarianceBlock {
    private final CovarianceID blockID;
    private final Map<CovarianceID, EffectCovariance> covariances;

    public EffectCovarianceBlock(final Integer blockNo) {
        blockID = new EffectCovarianceBlockID(blockNo);
        // A TreeMap orders entries by CovarianceID.compareTo, which for effect IDs compares their
        // index.
        covariances = new TreeMap<CovarianceID, EffectCovariance>();
    }

    public void addEffectCovariance(final EffectCovariance ece) {
        // The first covariance added for an ID is kept, and a later one whose ID compares equal is
        // ignored.
        if (!covariances.containsKey(ece.getID())) {
            covariances.put(ece.getID(), ece);
        }
    }

    public CovarianceID getBlockID() {
        return blockID;
    }

    public Map<CovarianceID, EffectCovariance> getCovariances() {
        return covariances;
    }

    public EffectCovariance getEffectCovariance(final CovarianceID covarianceID) {
        return covariances.get(covarianceID);
    }
}
