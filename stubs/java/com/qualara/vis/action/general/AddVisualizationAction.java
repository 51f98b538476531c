// Stand-in for the visualization renderer: replaces its AddVisualizationAction, adds another
// visualization's frames and definitions, placed at a side of the existing frames.
package com.qualara.vis.action.general;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.SpecificationConverter;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

import java.util.HashSet;
import java.util.Set;

/**
 * Ids of the added visualization that the existing one already uses get a suffix ("_1", "_2"...),
 * so ids stay unique.
 */
public class AddVisualizationAction extends SpecificationAction {

    private final VisualizationSpecification added;
    private final LocationPartType side;
    private final Length size;

    public AddVisualizationAction(VisualizationSpecification added, LocationPartType side, Length size,
                                  boolean overlap) {
        super(ACTS_ON_WHOLE);
        this.added = added;
        this.side = side;
        this.size = size;
    }

    @Override
    public Specification modifyWhole(VisualizationSpecification spec) {
        Set<String> taken = new HashSet<String>();
        for (AbstractSpecification s : spec.findDescendantsOfType(AbstractSpecification.class)) {
            taken.add(s.getId());
        }
        for (AbstractSpecification s : added.findDescendantsOfType(AbstractSpecification.class)) {
            String id = s.getId();
            for (int i = 1; id != null && taken.contains(id); i++) {
                id = s.getId() + "_" + i;
            }
            if (id != null && !id.equals(s.getId())) {
                SpecificationConverter.setId(s, id);
            }
            taken.add(id);
        }
        ContainerFrameSpecification box = new ContainerFrameSpecification();
        LocationPartType sizePart = side == LocationPartType.TOP || side == LocationPartType.BOTTOM ? LocationPartType.HEIGHT : LocationPartType.WIDTH;
        box.addLocation(new LocationSpecification(side, Length.PERCENT_100));
        box.addLocation(new LocationSpecification(sizePart, size));
        for (Specification child : added.getChildren()) {
            if (child instanceof FrameSpecification) {
                box.addFrame((FrameSpecification) child);
            } else if (!(child instanceof LocationSpecification)) {
                SpecificationConverter.add(spec, (AbstractSpecification) child);
            }
        }
        spec.addFrame(box);
        return spec;
    }
}
