/*
 * Base for hit-detected actions. canHandle scans an array of hit infos, stores the first one
 * isWantedHit accepts as targetHit, and reports whether one was found. By default a hit is
 * accepted when its specification is an instance of targetSpec, its subtype equals subType (two
 * nulls count as equal), and its cases are non-null; subclasses may narrow this.
 */
package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.specification.Specification;

/**
 * Provides the minimum functionality to do hit-detected action such as mouse clicks, mouse moves
 * on a plot.
 */
@Copyright
public class SelectionHandler {
    protected HitInfo targetHit;
    protected Class targetSpec;
    protected String subType;
    
    public SelectionHandler() {
        // With this default, any specification matches, but only hits with a null subtype pass.
        targetSpec = Specification.class;
        subType = null;
        targetHit = null;
    }
    
    public SelectionHandler(Class targetSpec, String subType) {
        this.targetSpec = targetSpec;
        this.subType = subType;
        targetHit = null;
    }
    
    protected boolean isWantedHit(HitInfo hit) {
        return targetSpec.isInstance(hit.getSpecification()) 
        		&& compareStrings(subType, hit.getSubType())
        		&& hit.getCases() != null;
    }
    
    public HitInfo getTargetHit() { return targetHit; }
    
    /**
     * @return false if the clicking hit is not the wanted hit;
     * true, otherwise.
     */
    public boolean canHandle(HitInfo[] infos) {
        // targetHit is overwritten on every call and becomes null when nothing matches.
        targetHit = findTargetInfo(infos);
        return null != targetHit;
    }
    
    protected HitInfo findTargetInfo(HitInfo[] infos) {
        HitInfo tmp = null;
        // The first match in array order wins.
        for (HitInfo info : infos) {
            if (isWantedHit(info)) {
                tmp = info;
                break;
            }
        }
        return tmp;
    }
    
    protected boolean compareStrings(String str1, String str2) {
        // Null-safe equality: a null subType matches only a null subtype.
        if (null == str1) {
            return null == str2;
        }
        return str1.equals(str2);
    }
}
