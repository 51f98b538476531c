// Stand-in for the visualization renderer: replaces its DistributionType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.statistic;

public enum DistributionType {
    EXPONENTIAL, NORMAL, POISSON, UNIFORM
}
