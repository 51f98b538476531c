package com.qualara.vis.specification.domain;

/** Stand-in for the visualization renderer: replaces its SortMethodType enum (the values the model viewer uses). */
public enum SortMethodType {
    CUSTOM, DATA, NATURAL
}
