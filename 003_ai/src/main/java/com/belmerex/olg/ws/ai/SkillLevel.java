/*
 * Skill levels indexed by ordinal; levels() gives each caller its own array copy.
 */
package com.belmerex.olg.ws.ai;

enum SkillLevel {
  BEGINNER, INTERMEDIATE, EXPERT, TOURNAMENT;
  public static SkillLevel[] levels() {
    return values().clone();
  }
}
