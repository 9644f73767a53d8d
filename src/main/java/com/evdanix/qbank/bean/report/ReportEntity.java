/*
 * Holds a paper's report as plain mutable state: a top-level record of counts, rates and times,
 * and nested static classes for the trend entries, the per-point figures and the answer card
 * entries it links to. Nothing is computed or checked here. Each getter returns its field as
 * stored and each setter overwrites it, so a list handed to a setter stays shared with the caller
 * rather than copied. No class here declares a serialVersionUID, so the JVM derives one from each
 * class's shape, and adding, removing or retyping a field makes copies serialized earlier fail to
 * deserialize.
 */
package com.evdanix.qbank.bean.report;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A paper's report: score and accuracy figures, the accuracy trend (correctArr), the test points it covered and its answer card.
 */
public class ReportEntity implements Serializable {
    /**
     * The report id is a String, while PointInfo, PointInfos and PointInfoForAi carry long ids, so
     * the two kinds cannot be compared without converting one of them.
     */
    private String id;
    private String userPaperId;
    private String name;
    /**
     * count, rightCount and errorCount are set independently; nothing here keeps rightCount +
     * errorCount equal to count, so code that shows a total should not assume they add up.
     */
    private int count;
    private int rightCount;
    private int errorCount;
    /**
     * The score and rate fields default to 0.0 when the data never sets them, so an absent value
     * reads the same as a real zero.
     */
    private double score;
    private double correct;
    private double maxCorrect;
    private double avgCorrect;
    private double overcome;
    private int difficulty;
    /**
     * recordTime and totleTime are longs and this class gives them no unit; whoever formats them
     * decides how to read them.
     */
    private long recordTime;
    private long totleTime;
    private int totleNum;
    private int ranking;
    private int pointCount;
    private int pointLevel;
    private String lastDoUserPaperId;
    /**
     * lastDoStatus and lastDoUserPaperId at this level are separate from the fields of the same
     * names in PointInfo; setting one pair leaves the other unchanged.
     */
    private int lastDoStatus;
    /**
     * The four list fields start as null, not as empty lists, and stay null until a setter runs,
     * so callers must null-check before iterating.
     */
    private List<Correc> correctArr;
    private List<PointInfos> pointInfos;
    private List<PointInfoForAi> pointInfosForAi;
    private PointInfo pointInfo;
    /**
     * The element type is written with its full package name because it lives outside this package
     * and is not imported.
     */
    private List<com.evdanix.qbank.bean.AnswerCardEntity> answerSheetList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getCorrect() {
        return correct;
    }

    public void setCorrect(double correct) {
        this.correct = correct;
    }

    public double getMaxCorrect() {
        return maxCorrect;
    }

    public void setMaxCorrect(double maxCorrect) {
        this.maxCorrect = maxCorrect;
    }

    public double getAvgCorrect() {
        return avgCorrect;
    }

    public void setAvgCorrect(double avgCorrect) {
        this.avgCorrect = avgCorrect;
    }

    public double getOvercome() {
        return overcome;
    }

    public void setOvercome(double overcome) {
        this.overcome = overcome;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public long getTotleTime() {
        return totleTime;
    }

    public void setTotleTime(long totleTime) {
        this.totleTime = totleTime;
    }

    public int getTotleNum() {
        return totleNum;
    }

    public void setTotleNum(int totleNum) {
        this.totleNum = totleNum;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public int getPointLevel() {
        return pointLevel;
    }

    public void setPointLevel(int pointLevel) {
        this.pointLevel = pointLevel;
    }

    public String getLastDoUserPaperId() {
        return lastDoUserPaperId;
    }

    public void setLastDoUserPaperId(String lastDoUserPaperId) {
        this.lastDoUserPaperId = lastDoUserPaperId;
    }

    public int getLastDoStatus() {
        return lastDoStatus;
    }

    public void setLastDoStatus(int lastDoStatus) {
        this.lastDoStatus = lastDoStatus;
    }

    /**
     * Returns the live list, not a copy: adding or removing entries through it changes this
     * report.
     */
    public List<Correc> getCorrectArr() {
        return correctArr;
    }

    public void setCorrectArr(List<Correc> correctArr) {
        this.correctArr = correctArr;
    }

    public List<PointInfos> getPointInfos() {
        return pointInfos;
    }

    public void setPointInfos(List<PointInfos> pointInfos) {
        this.pointInfos = pointInfos;
    }

    public List<PointInfoForAi> getPointInfosForAi() {
        return pointInfosForAi;
    }

    public void setPointInfosForAi(List<PointInfoForAi> pointInfosForAi) {
        this.pointInfosForAi = pointInfosForAi;
    }

    public PointInfo getPointInfo() {
        return pointInfo;
    }

    public void setPointInfo(PointInfo pointInfo) {
        this.pointInfo = pointInfo;
    }

    public List<com.evdanix.qbank.bean.AnswerCardEntity> getAnswerSheetList() {
        return answerSheetList;
    }

    public void setAnswerSheetList(List<com.evdanix.qbank.bean.AnswerCardEntity> answerSheetList) {
        this.answerSheetList = answerSheetList;
    }

    /**
     * Holds one entry of the trend; its correct is a float while the outer report's correct is a
     * double, so copying from the outer field into this one needs an explicit cast.
     */
    public static class Correc implements Serializable {
        private float correct;
        private long recordTime;

        public float getCorrect() {
            return correct;
        }

        public void setCorrect(float correct) {
            this.correct = correct;
        }

        public long getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(long recordTime) {
            this.recordTime = recordTime;
        }
    }

    /**
     * Holds the single point the report refers to; its id is a long and accuracy a double, and its
     * lastDo fields are stored apart from the outer report's.
     */
    public static class PointInfo implements Serializable {
        private long id;
        private String pointName;
        private String name;
        private double accuracy;
        private int lastDoStatus;
        private String lastDoUserPaperId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(double accuracy) {
            this.accuracy = accuracy;
        }

        public int getLastDoStatus() {
            return lastDoStatus;
        }

        public void setLastDoStatus(int lastDoStatus) {
            this.lastDoStatus = lastDoStatus;
        }

        public String getLastDoUserPaperId() {
            return lastDoUserPaperId;
        }

        public void setLastDoUserPaperId(String lastDoUserPaperId) {
            this.lastDoUserPaperId = lastDoUserPaperId;
        }
    }

    /**
     * A node in a tree of points: children holds more nodes of this same type, nested to any
     * depth, and a node whose children was never set has null there, so a walk over the tree must
     * check each level for null.
     */
    public static class PointInfos implements Serializable {
        private long id;
        private String pointName;
        private String name;
        private double correct;
        /**
         * accuracRate is a double while beforeAccuracRate and afterAccuracRate are floats, so
         * arithmetic that mixes them is done in double.
         */
        private double accuracRate;
        private int pointLevel;
        private int fluctuate;
        private float beforeAccuracRate;
        private float afterAccuracRate;
        /**
         * Null until set, like the lists, so reading counts through it needs a null check first.
         */
        private NumberMap hasNumberMap;
        private List<PointInfos> children;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getCorrect() {
            return correct;
        }

        public void setCorrect(double correct) {
            this.correct = correct;
        }

        public double getAccuracRate() {
            return accuracRate;
        }

        public void setAccuracRate(double accuracRate) {
            this.accuracRate = accuracRate;
        }

        public int getPointLevel() {
            return pointLevel;
        }

        public void setPointLevel(int pointLevel) {
            this.pointLevel = pointLevel;
        }

        public int getFluctuate() {
            return fluctuate;
        }

        public void setFluctuate(int fluctuate) {
            this.fluctuate = fluctuate;
        }

        public float getBeforeAccuracRate() {
            return beforeAccuracRate;
        }

        public void setBeforeAccuracRate(float beforeAccuracRate) {
            this.beforeAccuracRate = beforeAccuracRate;
        }

        public float getAfterAccuracRate() {
            return afterAccuracRate;
        }

        public void setAfterAccuracRate(float afterAccuracRate) {
            this.afterAccuracRate = afterAccuracRate;
        }

        public NumberMap getHasNumberMap() {
            return hasNumberMap;
        }

        public void setHasNumberMap(NumberMap hasNumberMap) {
            this.hasNumberMap = hasNumberMap;
        }

        public List<PointInfos> getChildren() {
            return children;
        }

        public void setChildren(List<PointInfos> children) {
            this.children = children;
        }
    }

    /**
     * Two plain counts; turning them into a rate needs a floating division and a zero check, e.g.
     * rightCount 3 and totleCount 4 give 3 / 4 = 0 in int arithmetic but 3.0 / 4 = 0.75, and with
     * totleCount 0 an int division throws ArithmeticException.
     */
    public static class NumberMap implements Serializable {
        private int totleCount;
        private int rightCount;

        public int getTotleCount() {
            return totleCount;
        }

        public void setTotleCount(int totleCount) {
            this.totleCount = totleCount;
        }

        public int getRightCount() {
            return rightCount;
        }

        public void setRightCount(int rightCount) {
            this.rightCount = rightCount;
        }
    }

    /**
     * Per-point figures of another shape: here beforeAccuracRate and afterAccuracRate are doubles,
     * whereas the fields of the same names in PointInfos are floats, so copying from here into
     * PointInfos needs a narrowing cast.
     */
    public static class PointInfoForAi implements Serializable {
        private long id;
        private String pointName;
        private int difficulty;
        private int nextDifficulty;
        private int stage;
        private int portion;
        private int smilingFace;
        private double beforeAccuracRate;
        private double afterAccuracRate;
        private boolean allMaster;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public int getNextDifficulty() {
            return nextDifficulty;
        }

        public void setNextDifficulty(int nextDifficulty) {
            this.nextDifficulty = nextDifficulty;
        }

        public int getStage() {
            return stage;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public int getPortion() {
            return portion;
        }

        public void setPortion(int portion) {
            this.portion = portion;
        }

        public int getSmilingFace() {
            return smilingFace;
        }

        public void setSmilingFace(int smilingFace) {
            this.smilingFace = smilingFace;
        }

        public double getBeforeAccuracRate() {
            return beforeAccuracRate;
        }

        public void setBeforeAccuracRate(double beforeAccuracRate) {
            this.beforeAccuracRate = beforeAccuracRate;
        }

        public double getAfterAccuracRate() {
            return afterAccuracRate;
        }

        public void setAfterAccuracRate(double afterAccuracRate) {
            this.afterAccuracRate = afterAccuracRate;
        }

        /**
         * The boolean getter is named isAllMaster, following the JavaBean rule for boolean
         * properties, so bean-based tools see the property as allMaster.
         */
        public boolean isAllMaster() {
            return allMaster;
        }

        public void setAllMaster(boolean allMaster) {
            this.allMaster = allMaster;
        }
    }
}
