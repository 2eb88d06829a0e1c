/*
 * Pairs each texture category with the sub-folder name its images sit under. Declaration order
 * matters because the ordinal is the stored category index, so inserting or reordering constants
 * shifts the index of every later category.
 */
package com.dratavik.banbong;

/**
 * The texture categories of ImageTable; the ordinal is a Texture's categoryIndex, and folder is
 * its sub-folder of the image path.
 */
public enum ImageCategory {
	Common("common"),
	AdvancedSpecials("advanced"),
	Loading("loading"),
	ForestGame("forest"),
	SandGame("sand"),
	CastleGame("castle"),
	GlacierGame("glacier"),
	GobiGame("gobi"),
	Bubbles("bubbles"),
	Cover("cover"),
	StageList("stage"),
	ForestStages("stage_forest"),
	GlacierStages("stage_glacier"),
	SandStages("stage_sand"),
	CastleStages("stage_castle"),
	GobiStages("stage_gobi"),
	MainMenu("menu"),
	ModeTheme("mode");

	public final String folder;

	ImageCategory(String folder) {
		this.folder = folder;
	}
}
