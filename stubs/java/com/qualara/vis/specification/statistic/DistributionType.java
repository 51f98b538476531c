package com.qualara.vis.specification.statistic;

/** Stand-in for the visualization renderer: replaces its DistributionType enum (the values the model viewer uses). */
public enum DistributionType {
    EXPONENTIAL, NORMAL, POISSON, UNIFORM
}
