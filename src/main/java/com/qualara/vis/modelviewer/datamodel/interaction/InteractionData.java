/*
 * Keeps per-visualization interaction state for controllers. Each getter turns the component's
 * specification XML into a key by deleting generated identifiers, then returns the data object
 * stored under that key, creating it on the first request, so components whose specifications
 * differ only in those identifiers share one object. The maps and the listener list start null and
 * are created lazily. Table focus data holds a reference back to this object, and its
 * setSelectItem calls fireTableCellFocusChange.
 */
package com.qualara.vis.modelviewer.datamodel.interaction;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.interactivity.TableCellFocusChangeListener;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * Container for holding all interaction data for Controllers.
 *  Generally, user event will change this state.
 * </pre>
 */
@Copyright
public class InteractionData {

    private Map<String, GraphSelectionControllerData> graphSelectionDataMap;
    private Map<String, TableCellFocusControllerData> tableCellFocusDataMap;
    private Map<String, BrushSelectionControllerData> brushSelectionDataMap;
    private List<TableCellFocusChangeListener> tableCellFocusChangeListeners;

    /**
     * Stays null until set; unlike the map getters, which never return null, this getter returns
     * whatever list was last given.
     */
    private List<VisualizationShape> selectionShapes = null;

    public GraphSelectionControllerData getGraphSelectionData(VisualizationComponent component){
        if(null==this.graphSelectionDataMap) this.graphSelectionDataMap=new HashMap<>();
        String specString=component.getVisualization().getSpecification().toXml();
        // Strips id and target attributes, every letters_digits token with one to five digits, and
        // quoted values such as "ab_12" or "7". Example: <x id="a1" name="col_42"/> becomes <x
        // name=""/>.
        specString=specString.replaceAll("id=\"[^\"]+\"","").replaceAll("target=\"[^\"]+\"","")
                .replaceAll("[a-zA-Z]+_[0-9]{1,5}","").replaceAll("\"[a-zA-Z]*_{0,1}[0-9]{1,5}\"","");
        // remove all categories
        specString=specString.replaceAll("<categoricalDomain.+</categoricalDomain>[\\s\\r\\n]*","");
        // The SHA-256 digest of the stripped XML is the key; the categoricalDomain pass above
        // works within one line only, since .+ without DOTALL stops at line breaks.
        String key= ViewUtil.getSHA256(specString);
        GraphSelectionControllerData data=this.graphSelectionDataMap.get(key);
        if(null==data){
            data=new GraphSelectionControllerData();
            this.graphSelectionDataMap.put(key, data);
        }
        return data;
    }
    public TableCellFocusControllerData getTableCellFocusData(VisualizationComponent component){
        if(null==this.tableCellFocusDataMap) this.tableCellFocusDataMap=new HashMap<>();

        String specString=component.getVisualization().getSpecification().toXml();
        // remove generated ids such as "name_12345"
        specString=specString.replaceAll("[a-zA-Z]+_[0-9]{4,5}","");
        // Only tokens with four or five digits were removed, so "name_12345" goes but "col_42"
        // stays and keeps such specifications apart, unlike the graph key.
        String key= ViewUtil.getSHA256(specString);

        TableCellFocusControllerData data=this.tableCellFocusDataMap.get(key);
        if(null==data){
            data=new TableCellFocusControllerData(this);
            this.tableCellFocusDataMap.put(key, data);
        }
        return data;
    }

    public BrushSelectionControllerData getBrushSelectionData(VisualizationComponent component){
        if(null==this.brushSelectionDataMap) this.brushSelectionDataMap=new HashMap<>();

        String specString=component.getVisualization().getSpecification().toXml();
        // remove generated ids such as "name_12345"
        specString=specString.replaceAll("[a-zA-Z]+_[0-9]{4,5}","");
        // The key is the decimal String.hashCode of the stripped XML rather than a SHA-256 digest,
        // so specifications with equal hash codes share one brush data object.
        String key= String.valueOf(specString.hashCode());

        BrushSelectionControllerData data=this.brushSelectionDataMap.get(key);
        if(null==data){
            data=new BrushSelectionControllerData();
            this.brushSelectionDataMap.put(key, data);
        }
        return data;
    }

    public void addTableCellFocusChangeListener(TableCellFocusChangeListener listener){
        if(null==this.tableCellFocusChangeListeners){
            this.tableCellFocusChangeListeners=new ArrayList<>();
        }
        this.tableCellFocusChangeListeners.add(listener);
    }

    /**
     * Does nothing until a listener is added; listeners run synchronously in registration order.
     */
    public void fireTableCellFocusChange(View component, HitInfo hitInfo){
        if(null!=this.tableCellFocusChangeListeners){
            for(TableCellFocusChangeListener listener:this.tableCellFocusChangeListeners){
                listener.focusChanged(component, hitInfo);
            }
        }
    }

    public List<VisualizationShape> getSelectionShapes() {
        return selectionShapes;
    }
    public void setSelectionShapes(List<VisualizationShape> selectionShapes) {
        this.selectionShapes = selectionShapes;
    }
}
