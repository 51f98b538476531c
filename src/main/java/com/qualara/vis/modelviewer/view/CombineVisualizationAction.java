package com.qualara.vis.modelviewer.view;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.SpecificationConverter;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.layout.LocationMethodType;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

/**
 * Combines two visualizations into one. Inserts visualization into target such
 * that it is visible and does not overlap existing visualizations. This is
 * accomplished by putting the frames of the added viz into an existing frame of
 * the target and attaching the inserted frames to the bottom of the last frame
 * of the target.
 */
@Copyright
public class CombineVisualizationAction extends SpecificationAction {

    /**
     * Its children and frames are moved into the target during modifyWhole, so one instance should
     * be applied only once.
     */
    private final VisualizationSpecification toBeAdded;

    private final AttachedStrategy strategy;

    private String prefix;

    public enum AttachedStrategy {

        LASTCONTAINER,
        LASTGRAPH,
        LASTLABEL
    }

    public CombineVisualizationAction(final VisualizationSpecification toBeAdded, final String prefix, AttachedStrategy strategy) {
        super(ACTS_ON_WHOLE);

        this.toBeAdded = toBeAdded;
        this.strategy = strategy;
        this.prefix = prefix;
    }

    public Specification modifyWhole(VisualizationSpecification spec) throws VisualizationException {

        spec.checkReferentialIntegrity();
        toBeAdded.checkReferentialIntegrity();

        // Both sides are renamed: ids in the added spec that already exist in the target, then ids
        // in the target that exist in the added spec, each gaining the prefix.
        prefixIDs(toBeAdded, prefix,spec);
        prefixIDs(spec, prefix, toBeAdded);
        // Add to end of container within container of target
        addFrame(getTargetContainer(spec), toBeAdded);

        // copy all specs over to target
        final Specification[] children = toBeAdded.getChildren();
        for (int i = 0; i < children.length; i++) {
            SpecificationConverter.add(spec, (AbstractSpecification) children[i]);
        }

        // Ids are normalised and referential integrity is checked again after merging, so a broken
        // reference fails here and not at render time.
        ActionHelper.setIDsToStandardForm(spec);
        spec.checkReferentialIntegrity();

        return spec;
    }
    
    private void prefixIDs(AbstractSpecification s, String prefix, VisualizationSpecification spec) {
        // Only ids that clash with the other spec are prefixed; the walk still goes through every
        // child.
        if (spec.getSpecification(s.getId()) != null) {
            if (s instanceof VariableSpecification) {
                // Variables go through ActionHelper, not a plain setId, so that references to the
                // variable follow the new id.
                ActionHelper.setVariableID((VariableSpecification) s, prefix + s.getId());
            } else {
                SpecificationConverter.setId(s, prefix + s.getId());
            }
        }
        Specification[] children = s.getChildren();
        for (int i=0; i<children.length; ++i) {
            prefixIDs((AbstractSpecification) children[i], prefix, spec);
        }
    }
    
    private void addFrame(FrameSpecification target, final VisualizationSpecification toBeAdded) {
        final ContainerFrameSpecification targetContainer;
        // A graph or label target is not a container, so its parent is used, and that parent is
        // cast to a container.
        if (target instanceof ContainerFrameSpecification) {
            targetContainer  = (ContainerFrameSpecification) target;
        } else {
            // assume the parent is a container
            targetContainer = (ContainerFrameSpecification) target.getParent();
        }

        final FrameSpecification[] framesToBeAdded = toBeAdded.getFrameSpecifications();

        final LocationSpecification location = new LocationSpecification(LocationPartType.TOP);
        if (target instanceof VisualizationSpecification) {
            //When the target is the whole visualization, attach the top of the new frames to the last frame of the container
            FrameSpecification[] targetContainerFrameSpec = targetContainer.getFrameSpecifications();
            // Assumes the container holds at least one frame; an empty one throws
            // ArrayIndexOutOfBoundsException here.
            FrameSpecification lastSpec = targetContainerFrameSpec[(targetContainerFrameSpec.length-1)];
            if (lastSpec instanceof FrameSpecification) {
                location.setAttachedTo(lastSpec);
            }
        } else if (target instanceof ContainerFrameSpecification) {
			//When the target is another container, attach the top of the new frames to its last child frame
            final Specification[] children = targetContainer.getChildren();
            // An empty container throws here too; a last child that is not a frame leaves the TOP
            // location unattached.
            Specification childSpec = children[children.length-1];
            if (childSpec instanceof FrameSpecification) {
                location.setAttachedTo((FrameSpecification) childSpec);
            }  
        } else {
			//When the target is a single frame, just attach the top of the new frames to the target
	        location.setAttachedTo(target);
        }

        FrameSpecification anchor = location.getAttachedTo();
        for (int i = 0; i < framesToBeAdded.length; ++i) {
            FrameSpecification frame = framesToBeAdded[i];
            //remove from old Container
            toBeAdded.remove(frame);
            targetContainer.addFrame(frame);
            // Locations that pointed at the old visualization would refer to a spec that no longer
            // holds the frame; they are moved to the new container.
            retargetLocations(frame, toBeAdded, targetContainer);

            //add in the location to attach to target
            if (frame instanceof GraphSpecification || frame instanceof ContainerFrameSpecification) {
                final LocationSpecification frameLocation = new LocationSpecification(LocationPartType.TOP);
                if (anchor != null) {
                    frameLocation.setAttachedTo(anchor);
                }
                frame.addLocation(frameLocation);
            }
        }
    }

    // get the frame where the new frame should be added
    private FrameSpecification getTargetContainer(VisualizationSpecification spec) {
        // With no graphs the whole visualization is the target, whatever the strategy.
        GraphSpecification[] graphs = spec.findTrueDescendantsOfType(GraphSpecification.class);
        if (graphs == null || graphs.length == 0) {
            return spec;
        }
        for (int i = 0; i < graphs.length; i++) {
            GraphSpecification graph = graphs[i];
            LocationSpecification[] locations = graph.getLocations();
            boolean hasSizeToContent = false;
            for (int j = 0; j < locations.length; j++) {
                LocationSpecification location = locations[j];
                if (location.getPart() == LocationPartType.HEIGHT
                    && location.getMethod() == LocationMethodType.SIZE_TO_CONTENT) {
                    hasSizeToContent = true;
                }
            }
            // Every graph that lacks one gets a size-to-content height, so stacked frames are
            // sized by content and do not overlap.
            if (!hasSizeToContent) {
                // add a size-to-content height location
                final LocationSpecification heightLocation = new LocationSpecification(LocationPartType.HEIGHT);
                heightLocation.setSizeToContent();
                graph.addLocation(heightLocation);
            }
        }

        switch (strategy) {
            case LASTCONTAINER:
                return spec;
            case LASTGRAPH: 
                return graphs[graphs.length - 1];
            case LASTLABEL: 
                LabelFrameSpecification[] labels = spec.findTrueDescendantsOfType(LabelFrameSpecification.class);
                // Throws when LASTLABEL is chosen but the spec has no label frames.
                return labels[labels.length - 1];
        }
        return spec;
    }
    
    private void retargetLocations(final FrameSpecification newFrame, final VisualizationSpecification source, final ContainerFrameSpecification dest) {
        final LocationSpecification[] specs= newFrame.getLocations();
        if(specs.length != 0) {
            for (int i = 0; i < specs.length; ++ i) {
                // Identity comparison: only locations that point at the source visualization
                // object itself are changed.
                if (specs[i].getAttachedTo() == source) {
                    // ATTACH locations are attached to the new container; any other method is
                    // turned into a same-as reference to it.
                    if (specs[i].getMethod() == LocationMethodType.ATTACH) {
                        specs[i].setAttachedTo(dest);
                    } else {
                        specs[i].setSameAs(dest);
                    }
                }
            }
        }
    }

}
