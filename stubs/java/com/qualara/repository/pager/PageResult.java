/*
 * Stand-in for the repository's page of transfer results, which cannot be had. The service
 * interfaces only name it as a return type.
 */
package com.qualara.repository.pager;

import java.io.Serializable;

public class PageResult implements Serializable {
}
