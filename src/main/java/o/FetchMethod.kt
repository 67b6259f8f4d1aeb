/*
 * Three singleton fetch methods (first page, next page, since an update) in a closed set, so a
 * when over them needs no else branch.
 */
package o

sealed class FetchMethod {
    object FirstPage : FetchMethod()

    object NextPage : FetchMethod()

    object SinceUpdate : FetchMethod()
}
