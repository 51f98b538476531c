package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * class contains the category and sumFreqWts in the statistics model
 */
@Copyright
public class CategoryFreq {
  /**
   * category value for the categorical statistics
   */
  private final String category;
  /**
   * Number of records with this value
   */
  private Double sumFreqWts;

  /**
   * Category is fixed at construction; the frequency starts null, meaning not yet supplied rather
   * than zero.
   */
  public CategoryFreq(final String category) {
    this.category = category;
  }

  public String getCategory() {
    return category;
  }

  public Double getSumFreqWts() {
    return sumFreqWts;
  }

  /**
   * Stored as a boxed Double so an absent count stays distinct from 0.0.
   */
  public void setSumFreqWts(Double sumFreqWts) {
    this.sumFreqWts = sumFreqWts;
  }
}
