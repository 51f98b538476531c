// Stand-in for the visualization renderer's picking InformationProcessor (the renderer is not in
// the tree): collects ItemInfos for the drawn items of one specification.
package com.qualara.vis.processors.picking;

import com.qualara.vis.ItemInfo;
import com.qualara.vis.Visualization;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.implementation.PlainLayout;
import com.qualara.vis.processors.Processor;

import java.awt.font.FontRenderContext;
import java.text.AttributedString;
import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports the items drawn for the specification with the given id.
 */
public class InformationProcessor implements Processor {
    private final String specificationId;
    private final List<ItemInfo> items = new ArrayList<ItemInfo>();

    private InformationProcessor(String specificationId) {
        this.specificationId = specificationId;
    }

    public static InformationProcessor getInfoProcessor(String specificationId) {
        return new InformationProcessor(specificationId);
    }

    public void process(Visualization visualization) {
        items.clear();
        for (HitInfo hit : PlainLayout.layout(visualization, new FontRenderContext(null, true, true))) {
            if (hit.getSpecification() == null || specificationId == null
                    || !specificationId.equals(hit.getSpecification().getId())) {
                continue;
            }
            ItemInfo info = new ItemInfo().put(ItemInfo.PART_KEY, hit.getSubType())
                    .put(ItemInfo.SHAPE_KEY, hit.getShapes()).put(ItemInfo.FONT_KEY, PlainLayout.fontOf(hit));
            if (hit.getTextContent() != null && hit.getTextContent().length() > 0) {
                AttributedString text = new AttributedString(hit.getTextContent());
                text.addAttribute(TextAttribute.FONT, PlainLayout.fontOf(hit));
                info.put(ItemInfo.CONTENT_KEY_STYLED, text.getIterator());
            }
            items.add(info);
        }
    }

    public List<ItemInfo> getItems() {
        return items;
    }
}
