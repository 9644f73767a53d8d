package duia.living.sdk.record.dg.entity;

/**
 * 回放大纲章节
 */
public class ChapterInfo {
}
