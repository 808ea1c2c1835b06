// Stand-in for the AMap SDK's WalkStep (com.amap.api.services.route).
package com.amap.api.services.route;

/**
 * One walking instruction.
 */
public class WalkStep {

	private String instruction;

	public WalkStep(String instruction) {
		this.instruction = instruction;
	}

	public String getInstruction() {
		return instruction;
	}
}
