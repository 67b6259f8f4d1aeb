package o;

public interface MergedContract extends ConnectionContract, ResourceContract, BodyContract, TimingContract, CallContract, KeyContract {
}
