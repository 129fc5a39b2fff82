/*
 * One step with its id, name and intro, plus its list of resources.
 */
package com.velrono.qrscan.entity;

import java.util.List;

public class StepList {
	public int StepID;
	public String StepName;
	public String StepIntro;
	public List<ResourceList> resourceList;
}
