package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.viewbuilder.ViewBuilder;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.pmml.adp.AutomatedDataPreparationElementHandler;
import com.qualara.vis.modelviewer.pmml.adp.FieldExtensionInfoElementHandler;
import com.qualara.vis.modelviewer.pmml.cluster.ClusteringModelElementHandler;
import com.qualara.vis.modelviewer.pmml.cluster.ClusteringModelProfileElementHandler;
import com.qualara.vis.modelviewer.pmml.ensemble.EnsembleElementHandler;
import com.qualara.vis.modelviewer.pmml.knn.KnnElementHandler;
import com.qualara.vis.modelviewer.pmml.modelSplit.ModelSplitElementHandler;
import com.qualara.vis.modelviewer.pmml.nn.NeuralNetworkElementHandler;
import com.qualara.vis.modelviewer.pmml.npar.NparModelElementHandler;
import com.qualara.vis.modelviewer.pmml.statxml.StatXMLElementHandler;
import com.qualara.vis.modelviewer.util.XMLParseUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.util.Log;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * <p>
 * Class to parse various XML documents to individual views. The following
 * XML documents are supported at the moment:
 * 
 * <ul>
 *   <li>Predictive Modeling Markup Language (PMML)</li>
 *   <li>IBM SPSS Statistics StatXML</li>
 * </ul>
 */
@Copyright
public class PMMLParser {
  /**
   * Logger named after this package, so its level is shared with the other parsers in the package.
   */
  private final Logger log;

  /** {@link View} objects of the model */
  private final List<View> views;

  /** Cache file for PMML XML document */
  private final File pmmlCacheFile;

  /** Cache file for StatXML XML document */
  private final File statXMLCacheFile;

  private final DataModel dataModel;

  /**
   * Views and dataModel are shared objects owned by the caller; this parser clears and refills
   * them in place instead of replacing them.
   */
  public PMMLParser(
      DataModel dataModel,
      List<View> views,
      File pmmlCacheFile,
      File statXMLCacheFile) {
    this.log =
      Logger.getLogger(PMMLParser.class.getPackage().getName());

    this.dataModel = dataModel;
    this.views = views;
    this.pmmlCacheFile = pmmlCacheFile;
    this.statXMLCacheFile = statXMLCacheFile;
  }

  /**
   * Builds and caches the views from a PMML <code>Document</code>.
   * 
   * @param pmmlDocument
   *          The DOM <code>Document</code> from an XML PMML file.
   * @param statXMLDocument
   *          The DOM <code>Document</code> from an XML StatXML file.
   * @throws ModelViewerException
   */
  public void buildFromPMML(
      Document pmmlDocument, Document statXMLDocument)
          throws ModelViewerException {

    // Cache parsed PMML XML
    if (null != pmmlDocument) {
      // Caching happens before parsing, so a document is written out even if makeData later
      // throws.
      XMLParseUtil.writeEncodedFile(pmmlDocument, this.pmmlCacheFile);
    }

    // Cache parsed StatXML XML
    if (null != statXMLDocument) {
      XMLParseUtil.writeEncodedFile(statXMLDocument, this.statXMLCacheFile);
    }

    // Timing covers makeData only; the cache writes above are not included in the reported parse
    // time.
    long startTime = System.currentTimeMillis();
    this.log.fine("Start: Parse PMML and StatXML into DataModel on the time: "
        + startTime);
    Log.info("Parsing done -- before makeData");
    //Build DataModel from pmml and statxml
    this.makeData(pmmlDocument, statXMLDocument);
    this.log.fine("Finish: Parse PMML and StatXML into DataModel on the time: "
        + System.currentTimeMillis());
    this.log.config("Total time used on parsing PMML: "
        + (System.currentTimeMillis() - startTime) + "ms");

    // Set model type
    this.parseModelType(pmmlDocument, statXMLDocument);

    // startTime is reused, so the second timing covers view construction alone.
    startTime = System.currentTimeMillis();
    this.log.fine("Start: Construct Views on the time: " + startTime);
    Log.info("Data model created -- before makeViews");
    // Build and cache the View objects
    this.makeViews(pmmlDocument, statXMLDocument);

    Log.info("View creation done");
    this.log.fine("Finish: Construct Views on the time: "
        + System.currentTimeMillis());
    this.log.config("Total time used on constructing VIEWS: "
        + (System.currentTimeMillis() - startTime) + "ms");
  }

  /**
   * Parses into the data model without caching, setting the model type or building views; parse
   * failures are printed and swallowed, leaving the model partly filled.
   */
  public void makeDataForValidateXML(Document pmmlDocument, Document statXMLDocument) {
    try {
    	this.makeData(pmmlDocument, statXMLDocument);
    } catch (ModelViewerException e) {
      e.printStackTrace();
    }
  }

  /**
   * Parse the XML PMML document, generate DataModel.
   *
   * @param pmmlDocument The DOM document object for the PMML XML.
   * @param statXMLDocument The DOM document object for the StatXML XML.
   */
  private void makeData(
      Document pmmlDocument, Document statXMLDocument)
    throws ModelViewerException {

    // Only one thread is allowed to do the parse at a time.
    synchronized (this.dataModel) {
      // At the beginning of the parse, clear the DataModel
      this.dataModel.clear();

      // Handler order matters: all handlers write into the same data model, and later ones can
      // read what earlier ones stored. The StatXML document is processed after the PMML one, so
      // its values are added on top of the PMML ones.
      if (null != pmmlDocument) {
      // Populate the data model with elements in "Header" of the XML.

       new HeaderElementHandler(this.dataModel).process(pmmlDocument);

      // Populate the data model with elements in "DataDictionary" of the XML.
       new DictionaryElementHandler(this.dataModel).process(pmmlDocument);

      // Populate the data model with elements in "Extension" (ADP) of the XML.
       new FieldExtensionInfoElementHandler(this.dataModel).
        process(pmmlDocument);

      // Populate the data model with elements in "MiningSchema" (ADP) of the
      // XML.
       new MiningSchemaElementHandler(this.dataModel).process(pmmlDocument);

      // Populate the data model with elements in "NearestNeighborModel" (KNN)
      // of the XML.
       new KnnElementHandler(this.dataModel).process(pmmlDocument);

      // Populate the data model with elements in "FeatureInstance" of the
      // XML.
       new FeatureListElementHandler(this.dataModel).process(pmmlDocument);

      // Populate the data model with elements in "ConditionalTable" of the
      // XML.
       new ConditionalTableElementHandler(this.dataModel).
        process(pmmlDocument);

      // Populate the data model with elements in "BayesNet" of the XML.
       new BayesNetElementHandler(this.dataModel).process(pmmlDocument);

      // Populate the data model with elements in "EvaluationChart" of the XML.
       new AccuracyElementHandler(this.dataModel).process(pmmlDocument);

      // Populate the data model with elements in "ClusteringModel" (cluster)
      // of the XML.
       new ClusteringModelElementHandler(this.dataModel).process(pmmlDocument);

      // Populate the data model with elements in "ClusteringModelProfile"
      // (cluster) of the XML.
       new ClusteringModelProfileElementHandler(this.dataModel).process(pmmlDocument);

      // Populate the data model with elements in "AutomatedDataPreparation"
      // of the XML.
       new AutomatedDataPreparationElementHandler(this.dataModel).
       process(pmmlDocument);

      // Populate the data model with elements related to NPAR in PMML.
       new NparModelElementHandler(this.dataModel).process(pmmlDocument);

      // Populate the data model with elements in "DataStatement" of StatXML.
       new StatXMLElementHandler(this.dataModel).process(pmmlDocument);

      // Populate the data model with elements in "FieldInfos" of StatXML.
      new FieldInfosElementHandler(this.dataModel).process(pmmlDocument);

     // Populate the data model with elements in "NeuralNetwork" of PMML.
      new NeuralNetworkElementHandler(this.dataModel).process(pmmlDocument);
     // ModelSplit and GeneralRegression run before Ensemble, Format and Extension, which come last
     // in the PMML pass.
     new ModelSplitElementHandler(this.dataModel).process(pmmlDocument);
     GeneralRegressionModelElementHandler.process(this.dataModel, pmmlDocument); 
     
     //Ensemble
     new EnsembleElementHandler(this.dataModel).process(pmmlDocument);
     
      // Populate the data model with elements in "Format" of the XML.
       new FormatElementHandler(this.dataModel).process(pmmlDocument);

      // Populate the data model with elements in "Extension" of the XML.
       new ExtensionElementHandler(this.dataModel).process(pmmlDocument);
      }

      // The StatXML document reuses the Dictionary, FieldInfos, Npar and StatXML handlers on the
      // same model that the PMML pass has already filled.
      if (null != statXMLDocument) {
      // Populate the data model with elements in "DataDictionary" of the XML.
       new DictionaryElementHandler(this.dataModel).process(statXMLDocument);

      // Populate the data model with elements in "FieldInfos" of StatXML.
       new FieldInfosElementHandler(this.dataModel).
      process(statXMLDocument);

      // Populate the data model with elements related to NPAR in StatXML.
       new NparModelElementHandler(this.dataModel).
        process(statXMLDocument);

      // Populate the data model with elements in "DataStatement" of StatXML.
       new StatXMLElementHandler(this.dataModel).
        process(statXMLDocument);
      }
    }
  }

  /**
   * Must run after makeData: the StatXML branch reads split groups and PMML models from the parsed
   * data model. If both documents are null, this throws a NullPointerException. The first matching
   * rule wins, so order sets priority: a document with MiningModel and MiningSchema is ENSEMBLE
   * even if it also holds a NeuralNetwork. When nothing matches, the model type is left unchanged.
   */
  private void parseModelType(
      Document pmmlDocument, Document statXMLDocument) {
    if (null == pmmlDocument) {
      if (statXMLDocument.getElementsByTagName(
            "NonParametricTests").getLength() > 0) {
        this.dataModel.setModelType(ModelType.NPAR);
      } else if((dataModel.getStatXML().getSplitGroups() !=null)&&(dataModel.getStatXML().getSplitGroups().size()>0)) {
          dataModel.setModelType(ModelType.SPLIT);
      }else {
          // No break: every model is checked, and any SNA model sets SNA.
          for (PMMLModel model : dataModel.getStatXML().getPmmlModels()) {
              if("SNA".equalsIgnoreCase(model.getModelType())){
                  this.dataModel.setModelType(ModelType.SNA);
              }
          }
      }
    } else {
      if((pmmlDocument != null) && (pmmlDocument.getElementsByTagName("MiningModel").getLength() > 0) && (pmmlDocument.getElementsByTagName("MiningSchema").getLength() > 0)) {
    	  this.dataModel.setModelType(ModelType.ENSEMBLE);
      }else if (pmmlDocument.getElementsByTagName(
          "LinkSource").getLength() > 0) {
        this.dataModel.setModelType(ModelType.BN);
      } else if (pmmlDocument.getElementsByTagName(
          "NearestNeighborModel").getLength() > 0) {
        this.dataModel.setModelType(ModelType.KNN);
      } else if (pmmlDocument.getElementsByTagName(
          "AutomatedDataPreparation").getLength() > 0) {
        this.dataModel.setModelType(ModelType.ADP);
      } else if (pmmlDocument.getElementsByTagName(
          "ClusteringModelProfile").getLength() > 0) {
        this.dataModel.setModelType(ModelType.CLUSTER);
      } else if (pmmlDocument.getElementsByTagName(
          "NonParametricTests").getLength() > 0) {
        this.dataModel.setModelType(ModelType.NPAR);
      } else if ( (pmmlDocument.getElementsByTagName("NeuralNetwork").getLength()>0) && (pmmlDocument.getElementsByTagName("MiningModel").getLength()==0)) {
    	  dataModel.setModelType(ModelType.NN);
      } else if(GeneralRegressionModelElementHandler.getModelType(pmmlDocument) != null && null != statXMLDocument){
    	  this.dataModel.setModelType(GeneralRegressionModelElementHandler.getModelType(pmmlDocument));
      } else if (pmmlDocument.getElementsByTagName(
          "MiningSchema").getLength() > 0) {
        // Any remaining document with a MiningSchema falls back to OTHER.
        this.dataModel.setModelType(ModelType.OTHER);
      }
    }
  }

  /**
   * Parse the DataModel, to create Views.
   */
  private void makeViews(
      Document pmmlDocument, Document statXMLDocument) {

    // Clear the views
    this.views.clear();
    // If the ViewBuilder is null, the view list stays empty after the clear.
    ViewBuilder viewbuilder = ViewBuilder.getInstance(this.dataModel);
    if(viewbuilder != null){
      this.views.addAll(viewbuilder.getViews());
    }
  }
}
